/*
 * Runs the app from a cold start against the replacement server, then prints the server's URL, the
 * class of the activity reached and that screen's visible texts, one per line.
 */
package com.lanmero.vnhome;

import android.app.Activity;

import org.junit.Test;

/**
 * The start, not a test: the replacement server, then SplashActivity as the launcher opens it;
 * prints the screen reached. mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        System.out.println("API " + server.url());
        Activity screen = startApp();
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + screen(screen));
    }
}
