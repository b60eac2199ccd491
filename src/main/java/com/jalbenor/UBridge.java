package com.jalbenor;

import com.unity3d.player.UnityPlayer;

/** Hands the activity's answers to the Unity game object that receives the callbacks. */
public class UBridge {
	static final String GAME_OBJECT = "PlatformBridge";

	public static void SendUnityMessage(String method, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, msg);
	}
}
