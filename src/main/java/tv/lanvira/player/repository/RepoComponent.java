/*
 * Dagger singleton component built from RepoModule, whose one method injects a Repository.
 */
package tv.lanvira.player.repository;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {RepoModule.class})
interface RepoComponent {

    void inject(Repository repository);
}
