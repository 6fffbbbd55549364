package com.zalsabex.sdk.plugin.impl;

public class RegisterGuestAccountPlugin {

}
