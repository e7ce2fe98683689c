package com.veltera.gui;

/**
 * Implemented by the client's table of message-box button texts (gui.client.Messages). It declares
 * nothing; the texts are reached through that class.
 */
public interface MessagesNames {
}
