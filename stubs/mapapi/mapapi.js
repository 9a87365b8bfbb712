/*
 * STAND-IN for the part of a map service's browser API that FMap calls (google.maps.Map, Marker,
 * InfoWindow, Geocoder), for development on a machine that reaches no map service. It holds no map
 * data: the map is a plain area, markers sit at their coordinates (placed from the map's center
 * and zoom as on a Mercator tile map), show their title on hover and run their click listeners.
 * The geocoder knows no address and answers every request with ZERO_RESULTS.
 * Served by the dev start (mvn jetty:run) from stubs/; config.prop's mapApiUrl points at it.
 */
(function () {
    function mercator(lat) {
        return Math.log(Math.tan(Math.PI / 4 + lat * Math.PI / 360));
    }

    function Map(el, opts) {
        this.el = el;
        this.center = opts.center;
        this.zoom = opts.zoom;
        el.innerHTML = '<span style="position:absolute;left:4px;bottom:2px;font-size:11px;color:#777">map stand-in: no map data</span>';
        el.style.position = 'relative';
        el.style.overflow = 'hidden';
        el.style.background = '#e6ead8';
    }

    /* pixel position of a point in the map area */
    Map.prototype.toPixel = function (p) {
        var k = 256 * Math.pow(2, this.zoom) / (2 * Math.PI);
        return {
            x: this.el.clientWidth / 2 + (p.lng - this.center.lng) * Math.PI / 180 * k,
            y: this.el.clientHeight / 2 + (mercator(this.center.lat) - mercator(p.lat)) * k
        };
    };

    function Marker(opts) {
        var xy = opts.map.toPixel(opts.position);
        this.el = document.createElement('div');
        this.el.title = opts.title || '';
        this.el.style.cssText = 'position:absolute;width:14px;height:14px;margin:-14px 0 0 -7px;border-radius:7px 7px 0 7px;'
            + 'transform:rotate(45deg);background:#d33;border:1px solid #822;cursor:pointer;left:' + xy.x + 'px;top:' + xy.y + 'px';
        opts.map.el.appendChild(this.el);
    }

    Marker.prototype.addListener = function (name, fn) {
        this.el.addEventListener(name, fn);
    };

    function InfoWindow(opts) {
        this.content = opts.content;
    }

    InfoWindow.prototype.open = function (map, marker) {
        var w = document.createElement('div');
        w.style.cssText = 'position:absolute;background:#fff;border:1px solid #888;padding:4px 18px 4px 6px;'
            + 'left:' + marker.el.style.left + ';top:' + marker.el.style.top + ';transform:translate(-50%,-130%)';
        w.innerHTML = this.content;
        var close = document.createElement('span');
        close.textContent = '\u00d7';
        close.style.cssText = 'position:absolute;right:4px;top:2px;cursor:pointer';
        close.onclick = function () { w.parentNode.removeChild(w); };
        w.appendChild(close);
        map.el.appendChild(w);
    };

    function Geocoder() {
    }

    Geocoder.prototype.geocode = function (request, callback) {
        setTimeout(function () { callback([], 'ZERO_RESULTS'); }, 0);
    };

    window.google = window.google || {};
    window.google.maps = {Map: Map, Marker: Marker, InfoWindow: InfoWindow, Geocoder: Geocoder};
})();
