package com.elsatix.ajax.components;

import com.elsatix.config.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A map with markers, drawn by the map service's browser script that the setting mapApiUrl names.
 * A {@link CoordinatesMarker} sits at its coordinates and shows its title on hover; an
 * {@link AddressMarker}'s address is geocoded, and a click on it pops up its description. An
 * address the service cannot find is listed below the map.
 */
public class FMap extends FComponent {

    /**
     * A marker at given coordinates.
     */
    public static class CoordinatesMarker {
        private final String title;
        private final String description;
        private final double latitude;
        private final double longitude;

        public CoordinatesMarker(String title, String description, double latitude, double longitude) {
            this.title = title;
            this.description = description;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * A marker at a postal address, placed where the map service finds it.
     */
    public static class AddressMarker {
        private final String title;
        private final String description;
        private final String address;

        public AddressMarker(String title, String description, String address) {
            this.title = title;
            this.description = description;
            this.address = address;
        }
    }

    private static final int ZOOM = 14;

    private final List<CoordinatesMarker> markers;
    private final List<AddressMarker> addressMarkers;

    public FMap(String id, List<CoordinatesMarker> markers, List<AddressMarker> addressMarkers) {
        super(id);
        this.markers = markers == null ? new ArrayList<>() : markers;
        this.addressMarkers = addressMarkers == null ? new ArrayList<>() : addressMarkers;
    }

    /**
     * shows the map area, then queues the script that draws the map into it
     */
    @Override
    public void populateView() {
        super.populateView();
        doCallback(script());
    }

    @Override
    public String render() {
        return "<div id=\"" + getComponentid() + "\" class=\"fmap\"></div><div id=\"" + getId() + "_msg\" class=\"fmap-msg\"></div>";
    }

    /**
     * @return the script that loads the map service's script once and draws the map
     */
    private String script() {
        double lat = 0;
        double lng = 0;
        StringBuilder sb = new StringBuilder("var m=new google.maps.Map(getDomElementById('" + getComponentid() + "'),{zoom:" + ZOOM
                + ",center:{lat:CLAT,lng:CLNG}});");
        for (CoordinatesMarker c : markers) {
            lat += c.latitude / markers.size();
            lng += c.longitude / markers.size();
            sb.append("new google.maps.Marker({map:m,position:{lat:").append(c.latitude).append(",lng:").append(c.longitude)
                    .append("},title:'").append(js(c.title)).append("'});");
        }
        sb.append("var g=new google.maps.Geocoder(),msg=jQuery(getDomElementById('" + getId() + "_msg'));");
        for (AddressMarker a : addressMarkers) {
            String html = "<b>" + StringEscapeUtils.escapeHtml(a.title) + "</b><br>" + StringEscapeUtils.escapeHtml(a.description);
            sb.append("g.geocode({address:'").append(js(a.address)).append("'},function(r,s){if(s!=='OK'||!r.length){")
                    .append("msg.append(jQuery('<div>').text('").append(js(a.title + ": no place found for " + a.address))
                    .append("'));return;}var k=new google.maps.Marker({map:m,position:r[0].geometry.location,title:'")
                    .append(js(a.title)).append("'}),w=new google.maps.InfoWindow({content:'").append(js(html))
                    .append("'});k.addListener('click',function(){w.open(m,k);});});");
        }
        String draw = sb.toString().replace("CLAT", String.valueOf(lat)).replace("CLNG", String.valueOf(lng));
        String url = Config.getConfig().getMapApiUrl();
        if (!url.contains("://") && !url.startsWith("/"))
            url = getPage() == null ? "/" + url : getPage().getContextPath() + "/" + url;
        return "(function(){var f=function(){" + draw + "};if(window.google&&google.maps&&google.maps.Map)f();"
                + "else jQuery.ajax({url:'" + js(url) + "',dataType:'script',cache:true}).done(f);})();";
    }

    private static String js(String s) {
        return StringEscapeUtils.escapeJavaScript(s == null ? "" : s);
    }
}
