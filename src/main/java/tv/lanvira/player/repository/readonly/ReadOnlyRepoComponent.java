/*
 * Declares the single injection entry point that fills a ReadonlyRepository's fields.
 */
package tv.lanvira.player.repository.readonly;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ReadOnlyRepoModule.class})
interface ReadOnlyRepoComponent {
  void inject(ReadonlyRepository target);
}
