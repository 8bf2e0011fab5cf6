package cn.jpush.proto.common.commands;

/** Stand-in for the JPush SDK's protocol message header: only its type is used here. */
public class e {
}
