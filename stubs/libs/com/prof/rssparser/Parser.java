// Stand-in for the RSS parser library (not served in this form): fetches the feed on a background
// thread, parses its <item> titles and reports on the main thread, as the library's AsyncTask did.
package com.prof.rssparser;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Parser {

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Article> list);

        void onError();
    }

    private OnTaskCompleted listener;
    private ArrayList<Article> articles;
    private boolean failed;
    private boolean done;

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Article> list = new ArrayList<>();
                boolean error = false;
                try (InputStream in = new URL(url).openStream()) {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    NodeList items = doc.getElementsByTagName("item");
                    for (int i = 0; i < items.getLength(); i++) {
                        NodeList titles = ((Element) items.item(i)).getElementsByTagName("title");
                        // Only each item's first title is kept, or null when it has none; the
                        // library's Article also carries link, description, publication date and
                        // more, which are never read here.
                        list.add(new Article(titles.getLength() > 0 ? titles.item(0).getTextContent().trim() : null));
                    }
                } catch (Exception e) {
                    error = true;
                }
                finish(list, error);
            }
        }).start();
    }

    public void onFinish(OnTaskCompleted onComplete) {
        synchronized (this) {
            listener = onComplete;
        }
        deliver();
    }

    private void finish(ArrayList<Article> list, boolean error) {
        synchronized (this) {
            articles = list;
            failed = error;
            done = true;
        }
        deliver();
    }

    private void deliver() {
        final OnTaskCompleted target;
        synchronized (this) {
            if (!done || listener == null) {
                return;
            }
            target = listener;
            listener = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    target.onError();
                } else {
                    target.onTaskCompleted(articles);
                }
            }
        });
    }
}
