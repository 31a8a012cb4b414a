/*
 * Drives GameActivity through one full session under Robolectric. It first makes sure a fusion
 * server answers on the configured local port. It then builds the activity through setup, so
 * onCreate runs init, and calls login, enterGame, buy and quit in that order. The buy step posts a
 * pay request from a background thread, so the test pumps the main looper until the loading dialog
 * closes before it prints the channel's log lines and ends the lifecycle.
 */
package com.oblelio.fusionsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import fusionserver.FusionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs GameActivity under Robolectric with the channel SDK and fusion server
 * stand-ins from stubs/. Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void play() throws Exception {
        int port = FusionServer.configuredPort();
        // The printed message depends on start's boolean result; the run goes on either way.
        System.out.println(FusionServer.start(port) ? "fusion server stand-in started on 127.0.0.1:" + port
                : "fusion server found running on 127.0.0.1:" + port);

        System.out.println("-- the game starts: init");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();

        System.out.println("-- login");
        game.login();
        System.out.println("-- enter the game: role data");
        game.enterGame();
        System.out.println("-- buy 60 gold for 6.00 yuan");
        game.buy(600);
        // Taken right after buy, so it is expected to be the loading dialog that callPayRequest
        // shows and hides when the server answers.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits at most 10 seconds. The answer is posted from a background thread to the main
        // looper, and under Robolectric that runnable runs only when the looper is idled here, so
        // without idle() the dialog would not close.
        for (long end = System.currentTimeMillis() + 10000; loading.isShowing() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("UCGameSdk")) {
            System.out.println("[channel] " + log.msg);
        }
        System.out.println("-- exit");
        game.quit();
        System.out.println(game.isFinishing() ? "the game finished" : "the game is still running");
        // Drives the rest of the lifecycle so the SDK's onPause, onStop and onDestroy hooks run
        // too.
        controller.pause().stop().destroy();
    }
}
