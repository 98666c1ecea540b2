/*
 * Rebuilds the stored content proxies as immutable domain objects, mirroring the JSON-to-proxy
 * mapper one step later in the pipeline. Each ContentProxy becomes a Content whose playlist and
 * schedule are built by overloaded private fromProxy methods that recurse through files, template
 * and widgets. A null object maps to null and a null list to a new empty list, so every Playlist
 * receives non-null item and widget lists. The class holds no state, and apply is its sole entry
 * point.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentFileProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistFileProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistTemplateProxy;
import tv.lanvira.player.db.models.dbproxy.content.PlaylistWidgetProxy;
import tv.lanvira.player.db.models.dbproxy.content.ScheduleProxy;
import tv.lanvira.player.db.models.dbproxy.content.TemplateProxy;
import tv.lanvira.player.db.models.dbproxy.content.WidgetProxy;
import tv.lanvira.player.repository.immutables.content.Content;
import tv.lanvira.player.repository.immutables.content.ContentFile;
import tv.lanvira.player.repository.immutables.content.Playlist;
import tv.lanvira.player.repository.immutables.content.PlaylistItem;
import tv.lanvira.player.repository.immutables.content.PlaylistTemplate;
import tv.lanvira.player.repository.immutables.content.PlaylistWidget;
import tv.lanvira.player.repository.immutables.content.Schedule;
import tv.lanvira.player.repository.immutables.content.Template;
import tv.lanvira.player.repository.immutables.content.Widget;

public class ContentProxyToImmutableMapper implements Function<List<ContentProxy>, List<Content>> {
    /**
     * Leaf mapping, reached only from the playlist template mapping.
     */
    private Template fromProxy(TemplateProxy templateProxy) {
        if (templateProxy == null)
            return null;
        return new Template(templateProxy.getId(), templateProxy.getName());
    }

    /**
     * The proxy's getRepeat value feeds Schedule's fifth parameter; the other eight values copy
     * across unchanged and in order.
     */
    private Schedule fromProxy(ScheduleProxy scheduleProxy) {
        if (scheduleProxy == null)
            return null;
        return new Schedule(
                scheduleProxy.getId(),
                scheduleProxy.getName(),
                scheduleProxy.getStart(),
                scheduleProxy.getEnd(),
                scheduleProxy.getRepeat(),
                scheduleProxy.getRepeatInterval(),
                scheduleProxy.getRepeatEndAfterCount(),
                scheduleProxy.getRepeatDay(),
                scheduleProxy.getRepeatDailyTiming()
        );
    }

    /**
     * Maps the nested template through fromProxy(TemplateProxy), so a missing template gives a
     * PlaylistTemplate with a null template rather than failing.
     */
    private PlaylistTemplate fromProxy(PlaylistTemplateProxy playlistTemplateProxy) {
        if (playlistTemplateProxy == null)
            return null;
        return new PlaylistTemplate(
                playlistTemplateProxy.getId(),
                playlistTemplateProxy.getShowLogo(),
                playlistTemplateProxy.getLogoFile(),
                fromProxy(playlistTemplateProxy.getTemplate()),
                playlistTemplateProxy.getBackgroundColor(),
                playlistTemplateProxy.getContainerColor(),
                playlistTemplateProxy.getTopBarColor(),
                playlistTemplateProxy.getFontFamily(),
                playlistTemplateProxy.getRssFeedUrl(),
                playlistTemplateProxy.getRssBackgroundColor(),
                playlistTemplateProxy.getRssForegroundColor(),
                playlistTemplateProxy.getRssShowLogo(),
                playlistTemplateProxy.getRssLogoFile(),
                playlistTemplateProxy.getRssSpeed()
        );
    }

    /**
     * Leaf mapping for the media file that a playlist item points to.
     */
    private ContentFile fromProxy(ContentFileProxy contentFileProxy) {
        if (contentFileProxy == null)
            return null;
        return new ContentFile(
                contentFileProxy.getId(),
                contentFileProxy.getUploadedName(),
                contentFileProxy.getExtension(),
                contentFileProxy.getSize(),
                contentFileProxy.getTypeString(),
                contentFileProxy.getFileType(),
                contentFileProxy.getThumbnailUrl(),
                contentFileProxy.getUrl()
        );
    }

    /**
     * Each PlaylistFileProxy becomes a PlaylistItem, and its file is mapped recursively. A null
     * file leaves the item's file null, while duration, touch link and validity values are still
     * copied.
     */
    private PlaylistItem fromProxy(PlaylistFileProxy playlistFileProxy) {
        if (playlistFileProxy == null)
            return null;
        return new PlaylistItem(
                playlistFileProxy.getId(),
                playlistFileProxy.getPlayOrder(),
                fromProxy(playlistFileProxy.getFile()),
                playlistFileProxy.getWebViewUrl(),
                playlistFileProxy.getDuration(),
                playlistFileProxy.getTouchLinkUrl(),
                playlistFileProxy.getTouchLinkDuration(),
                playlistFileProxy.getTypeString(),
                playlistFileProxy.getType(),
                playlistFileProxy.getValidTo(),
                playlistFileProxy.getValidFrom()
        );
    }

    /**
     * Keeps size and order, with capacity presized. A null entry maps to null in the same slot, so
     * a list of three whose middle element is null still yields three items.
     */
    private List<PlaylistItem> fromPlaylistFileProxyList(List<PlaylistFileProxy> fileProxyList) {
        if (fileProxyList == null)
            return new ArrayList<>(0);
        List<PlaylistItem> items = new ArrayList<>(fileProxyList.size());
        for (PlaylistFileProxy fileProxy : fileProxyList) {
            items.add(fromProxy(fileProxy));
        }
        return items;
    }

    /**
     * Leaf mapping for a widget definition.
     */
    private Widget fromProxy(WidgetProxy widgetProxy) {
        if (widgetProxy == null)
            return null;
        return new Widget(
                widgetProxy.getId(),
                widgetProxy.getName(),
                widgetProxy.getType(),
                widgetProxy.getTypeString(),
                widgetProxy.getUrl()
        );
    }

    /**
     * Reads the nested widget through getWidgetProxy and maps it, keeping the playlist widget's
     * own id.
     */
    private PlaylistWidget fromProxy(PlaylistWidgetProxy playlistWidgetProxy) {
        if (playlistWidgetProxy == null)
            return null;
        return new PlaylistWidget(
                playlistWidgetProxy.getId(),
                fromProxy(playlistWidgetProxy.getWidgetProxy())
        );
    }

    /**
     * A null list gives an empty list, and null elements stay null in place.
     */
    private List<PlaylistWidget> fromPlaylistWidgetProxyList(List<PlaylistWidgetProxy> widgetProxyList) {
        if (widgetProxyList == null)
            return new ArrayList<>(0);
        List<PlaylistWidget> widgets = new ArrayList<>(widgetProxyList.size());
        for (PlaylistWidgetProxy widgetProxy : widgetProxyList) {
            widgets.add(fromProxy(widgetProxy));
        }
        return widgets;
    }

    /**
     * Files and widgets are read through getFiles and getWidgets and pass through the list
     * helpers, so the Playlist gets empty lists instead of null.
     */
    private Playlist fromProxy(PlaylistProxy playlistProxy) {
        if (playlistProxy == null)
            return null;

        return new Playlist(
                playlistProxy.getId(),
                playlistProxy.getName(),
                fromPlaylistFileProxyList(playlistProxy.getFiles()),
                fromProxy(playlistProxy.getPlaylistTemplate()),
                fromPlaylistWidgetProxyList(playlistProxy.getWidgets()),
                playlistProxy.getTouchLinkUrl(),
                playlistProxy.getTouchLinkDuration(),
                playlistProxy.getTouchButtonText(),
                playlistProxy.getTouchButtonPosition(),
                playlistProxy.getTouchButtonColor(),
                playlistProxy.getTouchButtonTextColor(),
                playlistProxy.isVertical()
        );
    }

    /**
     * The proxy already stores the device id as a plain value, so unlike the JSON side there is no
     * nested device to dereference here.
     */
    private Content fromProxy(ContentProxy contentProxy) {
        if (contentProxy == null)
            return null;
        return new Content(
                contentProxy.getId(),
                fromProxy(contentProxy.getPlaylist()),
                fromProxy(contentProxy.getSchedule()),
                contentProxy.getDeviceId(),
                contentProxy.isDefault()
        );
    }

    /**
     * A null input list becomes an empty list, so a device with no stored content still maps to an
     * empty result.
     */
    private List<Content> fromContentProxyList(List<ContentProxy> contentProxyList) {
        if (contentProxyList == null)
            return new ArrayList<>(0);
        List<Content> contents = new ArrayList<>(contentProxyList.size());
        for (ContentProxy contentProxy : contentProxyList) {
            contents.add(fromProxy(contentProxy));
        }
        return contents;
    }

    /**
     * RxJava entry point; when this is used in map, an exception thrown here arrives downstream as
     * an error.
     */
    @Override
    public List<Content> apply(List<ContentProxy> contentProxies) throws Exception {
        return fromContentProxyList(contentProxies);
    }
}
