package com.veltera.intf;

public class DIsam {
}
