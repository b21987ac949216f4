package com.dalvitro.p2plus.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Entry point of the start command (`mvn -q test-compile exec:exec@run-app`): runs the app under Robolectric,
 *  outside Surefire. */
public class RunApp {
  public static void main(String[] args) {
    Result r = new JUnitCore().run(LaunchApp.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
