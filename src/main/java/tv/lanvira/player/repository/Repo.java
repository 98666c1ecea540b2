package tv.lanvira.player.repository;

/**
 * Base marker interface for repositories.
 */

public interface Repo {
}
