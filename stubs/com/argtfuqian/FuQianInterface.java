// Stand-in for the billing SDK's callback: told when a purchase is paid.
package com.argtfuqian;

public interface FuQianInterface {

	boolean FuQianCB(int code, String msg);
}
