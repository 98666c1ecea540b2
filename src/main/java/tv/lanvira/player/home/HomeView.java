/*
 * Callbacks the home presenter uses to drive the screen: progress and error display, success of
 * each step, the registration page, session handoff, update checks, and a Context for reading
 * stored data.
 */
package tv.lanvira.player.home;

import android.content.Context;

import tv.lanvira.player.BaseView;
import tv.lanvira.player.repository.SessionRepo;
import tv.lanvira.player.repository.immutables.content.Content;

public interface HomeView extends BaseView {
    void createSession(final SessionRepo sessionRepo);

    void showErrorAuthenticating(String errorMessage);

    void showReadConfigError(final String errorMessage);

    void showSyncTimeError(final String errorMessage);

    void publishTimeSyncSuccess();

    void publishPlaylistLoaded();

    void showDevicePlaylistUnconfiguredError();

    void startDisplayContent(Content content);

    Context getContext();

    void showDeviceId(String deviceID);

    void hideWebView();

    void checkAppUpdateAvailable();
}
