/*
 * Stand-in for the LemonHello dialog library (not served by any registry): only the calls the app makes.
 */
package net.lemonsoft.lemonhello;

public class LemonHello {

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(title, content);
    }
}
