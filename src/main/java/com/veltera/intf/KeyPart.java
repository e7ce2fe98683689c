package com.veltera.intf;

public class KeyPart {
}
