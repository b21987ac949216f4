/*
 * Stand-in for the camera vendor SDK's IRCMD, the command channel of an attached thermal camera. Only the
 * members that the app calls are here.
 */
package com.energy.iruvc.ircmd;

public class IRCMD {
}
