// Stand-in for the chat SDK's (com.alibaba.mobileim) message, not the real SDK: a plain class.
package com.alibaba.mobileim.conversation;

public class YWMessage {
}
