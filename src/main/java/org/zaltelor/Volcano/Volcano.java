package org.zaltelor.Volcano;

/**
 * Client application class
 */
public class Volcano
{
	/**
	 * the main method
	 */
	public static void main(String[] args)
	{
		// The client starts on the connect window. Other windows are created only when first
		// shown.
		WindowManager.instance().showConnectWindow();
	}
}
