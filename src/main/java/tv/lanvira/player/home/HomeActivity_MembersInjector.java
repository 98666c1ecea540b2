/*
 * Performs field injection into HomeActivity for Dagger. It holds one provider per injected field,
 * and injectMembers takes a value from each provider and writes it straight into the activity's
 * package-visible field. The static inject methods do the same assignment with a value obtained
 * elsewhere.
 */
package tv.lanvira.player.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.lanvira.player.utility.FileUtils;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<HomePresenter> mPresenterProvider;
    private final Provider<FileUtils> mFileUtilsProvider;

    public HomeActivity_MembersInjector(final Provider<HomePresenter> mPresenterProvider, final Provider<FileUtils> mFileUtilsProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mFileUtilsProvider = mFileUtilsProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<HomePresenter> mPresenterProvider, Provider<FileUtils> mFileUtilsProvider) {
        return new HomeActivity_MembersInjector(mPresenterProvider, mFileUtilsProvider);
    }

    @Override
    public void injectMembers(final HomeActivity instance) {
        // Presenter first, then file utilities; whether get returns a new or a shared instance
        // depends on the binding's scope.
        injectMPresenter(instance, mPresenterProvider.get());
        injectMFileUtils(instance, mFileUtilsProvider.get());
    }

    public static void injectMPresenter(HomeActivity instance, HomePresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectMFileUtils(HomeActivity instance, FileUtils fileUtils) {
        instance.mFileUtils = fileUtils;
    }
}
