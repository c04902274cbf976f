/*
 * A single static field with a getter and a setter. Nothing here binds, unbinds or clears it, so
 * callers must null-check the getter.
 */
package com.calvoria.ThireteenFriend.Utils;

import com.calvoria.ThireteenFriend.service.VoicePlayService;

/**
 * Holds the bound VoicePlayService, so the screens that bind it and the code that plays or stops a
 * clip share one player. It stays null until a screen's connection stores it.
 */
public class VoiceRecordUtil {
    private static VoicePlayService playService;

    public static VoicePlayService getPlayService() {
        return playService;
    }

    public static void setPlayService(VoicePlayService service) {
        playService = service;
    }
}
