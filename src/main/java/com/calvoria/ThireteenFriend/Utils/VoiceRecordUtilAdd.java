/*
 * The same static holder pattern as VoiceRecordUtil, but for VoicePlayServiceAdd. The two fields
 * are separate, so each player is stored and read on its own.
 */
package com.calvoria.ThireteenFriend.Utils;

import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

/**
 * Holds the bound VoicePlayServiceAdd, so the screens that bind it and the list rows that play or
 * stop a clip share one player. It stays null until a screen's connection stores it.
 */
public class VoiceRecordUtilAdd {
    private static VoicePlayServiceAdd playService;

    public static VoicePlayServiceAdd getPlayService() {
        return playService;
    }

    public static void setPlayService(VoicePlayServiceAdd service) {
        playService = service;
    }
}
