// Stand-in for the customer-service chat SDK: the base of message bodies.
package com.hyphenate.chat;

public abstract class MessageBody {
}
