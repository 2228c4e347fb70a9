// Stand-in for the chat SDK's (com.alibaba.mobileim) Pointcut, not the real SDK: a plain class.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
