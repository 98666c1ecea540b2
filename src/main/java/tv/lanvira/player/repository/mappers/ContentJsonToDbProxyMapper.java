/*
 * Converts the downloaded content list into database proxy objects by walking the JSON tree from
 * the top down. Each ContentJson becomes a ContentProxy holding a mapped playlist and schedule,
 * and the playlist in turn maps its files, template and widgets. The overloaded private fromJson
 * methods each handle one JSON type and call one another for nested objects, and Java picks the
 * overload by the argument's declared type. A null single object maps to null, while a null list
 * maps to a new empty list. The class keeps no state between calls, and apply is its sole entry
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
import tv.lanvira.player.network.models.content.ContentFileJson;
import tv.lanvira.player.network.models.content.ContentJson;
import tv.lanvira.player.network.models.content.PlaylistFileJson;
import tv.lanvira.player.network.models.content.PlaylistJson;
import tv.lanvira.player.network.models.content.PlaylistTemplateJson;
import tv.lanvira.player.network.models.content.PlaylistWidgetJson;
import tv.lanvira.player.network.models.content.ScheduleJson;
import tv.lanvira.player.network.models.content.TemplateJson;
import tv.lanvira.player.network.models.content.WidgetJson;

public class ContentJsonToDbProxyMapper implements Function<List<ContentJson>, List<ContentProxy>> {
    /**
     * Leaf mapping with no nested objects, reached from the playlist template mapping below.
     */
    private TemplateProxy fromJson(TemplateJson templateJson) {
        if (templateJson == null)
            return null;
        return new TemplateProxy(templateJson.getId(), templateJson.getName());
    }

    /**
     * Copies the nine schedule values in order; the JSON getter getIsRepeat feeds the fifth
     * ScheduleProxy parameter.
     */
    private ScheduleProxy fromJson(ScheduleJson scheduleJson) {
        if (scheduleJson == null)
            return null;
        return new ScheduleProxy(
                scheduleJson.getId(),
                scheduleJson.getName(),
                scheduleJson.getStart(),
                scheduleJson.getEnd(),
                scheduleJson.getIsRepeat(),
                scheduleJson.getRepeatInterval(),
                scheduleJson.getRepeatEndAfterCount(),
                scheduleJson.getRepeatDay(),
                scheduleJson.getRepeatDailyTiming()
        );
    }

    /**
     * The nested template goes through fromJson(TemplateJson), so a playlist template without a
     * template still maps and carries a null template.
     */
    private PlaylistTemplateProxy fromJson(PlaylistTemplateJson playlistTemplateJson) {
        if (playlistTemplateJson == null)
            return null;
        return new PlaylistTemplateProxy(
                playlistTemplateJson.getId(),
                playlistTemplateJson.getShowLogo(),
                playlistTemplateJson.getLogoFile(),
                fromJson(playlistTemplateJson.getTemplate()),
                playlistTemplateJson.getBackgroundColor(),
                playlistTemplateJson.getContainerColor(),
                playlistTemplateJson.getTopBarColor(),
                playlistTemplateJson.getFontFamily(),
                playlistTemplateJson.getRssFeedUrl(),
                playlistTemplateJson.getRssBackgroundColor(),
                playlistTemplateJson.getRssForegroundColor(),
                playlistTemplateJson.getRssShowLogo(),
                playlistTemplateJson.getRssLogoFile(),
                playlistTemplateJson.getRssSpeed()
        );
    }

    /**
     * Leaf mapping for the media file attached to a playlist file.
     */
    private ContentFileProxy fromJson(ContentFileJson contentFileJson) {
        if (contentFileJson == null)
            return null;
        return new ContentFileProxy(
                contentFileJson.getId(),
                contentFileJson.getUploadedName(),
                contentFileJson.getExtension(),
                contentFileJson.getSize(),
                contentFileJson.getTypeString(),
                contentFileJson.getFileType(),
                contentFileJson.getThumbnailUrl(),
                contentFileJson.getUrl()
        );
    }

    /**
     * The file reference is mapped recursively. A null file leaves the proxy's file null, while
     * play order, duration and validity values are still copied.
     */
    private PlaylistFileProxy fromJson(PlaylistFileJson playlistFileJson) {
        if (playlistFileJson == null)
            return null;
        return new PlaylistFileProxy(
                playlistFileJson.getId(),
                playlistFileJson.getPlayOrder(),
                fromJson(playlistFileJson.getFile()),
                playlistFileJson.getWebViewUrl(),
                playlistFileJson.getDuration(),
                playlistFileJson.getTouchLinkUrl(),
                playlistFileJson.getTouchLinkDuration(),
                playlistFileJson.getTypeString(),
                playlistFileJson.getType(),
                playlistFileJson.getValidTo(),
                playlistFileJson.getValidFrom()
        );
    }

    /**
     * Keeps the input's size and order, with the list presized to that size. A null element yields
     * a null entry in the same slot, so [a, null, b] becomes [A, null, B].
     */
    private List<PlaylistFileProxy> fromPlaylistFileJsonList(List<PlaylistFileJson> fileJsonList) {
        if (fileJsonList == null)
            return new ArrayList<>(0);
        List<PlaylistFileProxy> fileProxies = new ArrayList<>(fileJsonList.size());
        for (PlaylistFileJson fileJson : fileJsonList) {
            fileProxies.add(fromJson(fileJson));
        }
        return fileProxies;
    }

    /**
     * Leaf mapping for a widget definition.
     */
    private WidgetProxy fromJson(WidgetJson widgetJson) {
        if (widgetJson == null)
            return null;
        return new WidgetProxy(
                widgetJson.getId(),
                widgetJson.getName(),
                widgetJson.getType(),
                widgetJson.getTypeString(),
                widgetJson.getUrl()
        );
    }

    /**
     * Wraps the mapped widget together with the playlist widget's own id.
     */
    private PlaylistWidgetProxy fromJson(PlaylistWidgetJson playlistWidgetJson) {
        if (playlistWidgetJson == null)
            return null;
        return new PlaylistWidgetProxy(
                playlistWidgetJson.getId(),
                fromJson(playlistWidgetJson.getWidget())
        );
    }

    /**
     * Same contract as the file list: a null list gives an empty list, and null elements stay null
     * in place.
     */
    private List<PlaylistWidgetProxy> fromPlaylistWidgetJsonList(List<PlaylistWidgetJson> widgetJsonList) {
        if (widgetJsonList == null)
            return new ArrayList<>(0);
        List<PlaylistWidgetProxy> widgetProxies = new ArrayList<>(widgetJsonList.size());
        for (PlaylistWidgetJson widgetJson : widgetJsonList) {
            widgetProxies.add(fromJson(widgetJson));
        }
        return widgetProxies;
    }

    /**
     * Assembles the playlist from the two mapped lists and the mapped template, plus touch
     * settings copied as they are. Because both lists go through the helpers, the PlaylistProxy
     * never receives a null file or widget list.
     */
    private PlaylistProxy fromJson(PlaylistJson playlistJson) {
        if (playlistJson == null)
            return null;

        return new PlaylistProxy(
                playlistJson.getId(),
                playlistJson.getName(),
                fromPlaylistFileJsonList(playlistJson.getPlaylistFiles()),
                fromJson(playlistJson.getPlaylistTemplate()),
                fromPlaylistWidgetJsonList(playlistJson.getPlaylistWidgets()),
                playlistJson.getTouchLinkUrl(),
                playlistJson.getTouchLinkDuration(),
                playlistJson.getTouchButtonText(),
                playlistJson.getTouchButtonPosition(),
                playlistJson.getTouchButtonColor(),
                playlistJson.getTouchButtonTextColor(),
                playlistJson.isVertical()
        );
    }

    /**
     * Only the device id is kept from the nested device. getDevice() is dereferenced directly, so
     * a null device throws NullPointerException out of apply, unlike the playlist and schedule,
     * which tolerate null.
     */
    private ContentProxy fromJson(ContentJson contentJson) {
        if (contentJson == null)
            return null;
        return new ContentProxy(
                contentJson.getId(),
                fromJson(contentJson.getPlaylist()),
                fromJson(contentJson.getSchedule()),
                contentJson.getDevice().getDeviceId(),
                contentJson.isDefault()
        );
    }

    /**
     * Top-level list mapping: a null response becomes an empty list, so callers can iterate the
     * result without a null check.
     */
    private List<ContentProxy> fromContentJsonList(List<ContentJson> contentJsonList) {
        if (contentJsonList == null)
            return new ArrayList<>(0);
        List<ContentProxy> contentProxies = new ArrayList<>(contentJsonList.size());
        for (ContentJson contentJson : contentJsonList) {
            contentProxies.add(fromJson(contentJson));
        }
        return contentProxies;
    }

    /**
     * RxJava entry point that delegates to the list mapping. When this is used in map, an
     * exception thrown here reaches the stream as an error.
     */
    @Override
    public List<ContentProxy> apply(List<ContentJson> contentJsons) throws Exception {
        return fromContentJsonList(contentJsons);
    }
}
