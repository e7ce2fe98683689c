package com.veltera.intf;

public class DictInfo {
}
