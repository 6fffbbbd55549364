// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage keeps each message the Unity side would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	// {game object, method, message} in the order sent
	public static final List<String[]> messages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		synchronized (messages) {
			messages.add(new String[] { gameObject, method, message });
		}
	}
}
