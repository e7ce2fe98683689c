package com.veltera.intf;

public class PicoIsam {
}
