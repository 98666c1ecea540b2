// Stand-in for the RSS parser library's Article (not served in this form): one feed item.
package com.prof.rssparser;

public class Article {

    private final String title;

    Article(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
