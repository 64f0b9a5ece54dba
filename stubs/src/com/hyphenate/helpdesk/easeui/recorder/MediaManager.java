// Stand-in for the customer-service chat SDK: voice playback; the stand-in chat has no voice messages, so nothing plays.
package com.hyphenate.helpdesk.easeui.recorder;

public class MediaManager {
    public static void release() {
    }
}
