/*
 * Lists the kinds of network device the app can tell apart, each paired with a fixed label string.
 * Callers read the label through getLabel, and the enum adds no other behaviour.
 */
package com.dornera.android.eznetscan.plus.common;

/**
 * Device type
 */
public enum DeviceType {

    DEFAULT("Default")
        , WINDOWS_DESKTOP("Windows_Desktop")
        , WINDOWS_LAPTOP("Windows_Laptop")
        , MAC_DESKTOP("Mac_Desktop")
        , MAC_LAPTOP("Mac_Laptop")
        , LINUX("Linux")
        , CHROME_LAPTOP("Chrome_Laptop")
        
        , PHONE("Phone") 
        , SMART_PHONE("Smart_Phone")
        , ANDROID_MOBILE("Android_Mobile")
        , ANDROID_TABLET("Android_Tablet")
        , WINDOWS_MOBILE("Windows_Mobile")
        , WINDOWS_TABLET("Windows_Tablet")
        , IPHONE("iPhone")
        , IPAD("iPad")
        , IPAD_MINI("iPad_mini")
        , IPOD("iPod")
        , BLACKBERRY_MOBILE("Blackberry_Mobile")
        , BLACKBERRY_TABLET("Blackberry_Tablet")
        
        , SERVER("Server")
        , ROUTER("Router")
        , SWITCH("Switch")
        , GATEWAY("Gateway")
        , VPN("VPN")
        , ETHERNET_PLUG("Ethernet_Plug")
        , MODEM("Modem")
        , PRINTER("Printer")
        , FAX("Fax")
        , SCANNER("Scanner")
        , TELEVISION("Television") 
        , CAMERA("Camera")
        , GAME_CONSOLE("Game_Console")
        , HARD_DISK("Hard_Disk")        
        
        , FIREWALL("Firewall")
        , USB("USB")
        , PROJECTOR("Projector")
        , WEBCAM("Webcam")
        ;
    
    /**
     * Set once by the constructor and never changed. Labels join words with underscores and keep
     * mixed case, such as "iPad_mini" for IPAD_MINI.
     */
    private String label;
    
    private DeviceType(String label) {
        this.label = label;
    }
    
    /**
     * Returns the label as written in the constant list, not the constant name, so IPHONE gives
     * "iPhone".
     */
    public final String getLabel() {
        return label;
    }
}
