package com.veltera.intf;

public class KeyDesc {
}
