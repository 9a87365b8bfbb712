/*
 * Browser side of the components: sends user events to the servlet and applies the HTML and
 * script updates that come back.
 */
var fContext = '';
var fPageName = '';
var fQueue = jQuery.Deferred().resolve().promise();
var fPolls = {};

/* Remembers the page and applies its first updates when the document has loaded. */
function fInit(context, page, updates) {
    fContext = context;
    fPageName = page;
    jQuery(function () { fApply(updates); });
}

function getDomElementById(id) {
    return document.getElementById(id);
}

function cbAddEventListener(element, name, fn, capture) {
    element.addEventListener(name, fn, capture);
}

/* Opens the url. */
function $r(url) {
    window.location.href = url;
}

/* Replaces the content of the element. */
function fSetHtml(id, html) {
    var el = getDomElementById(id);
    if (el)
        jQuery(el).html(html);
}

function fShow(id, show) {
    var el = getDomElementById(id);
    if (el)
        el.style.display = show ? '' : 'none';
}

/* Applies updates in their order: {js}, {id, html} or {id, append}. */
function fApply(updates) {
    for (var i = 0; i < updates.length; i++) {
        var u = updates[i];
        try {
            if (u.js !== undefined)
                (0, eval)(u.js);
            else if (u.append !== undefined)
                jQuery(getDomElementById(u.id)).append(u.append);
            else
                fSetHtml(u.id, u.html);
        } catch (e) {
            if (window.console)
                console.error('update failed: ' + e, u);
        }
    }
}

/* Sends an event for component id and applies the answer; events are sent one after the other. */
function catchEventId(id, type, arg) {
    var data = {page: fPageName, id: id, type: type, arg: arg == null ? '' : String(arg)};
    fQueue = fQueue.then(function () {
        return jQuery.ajax({url: fContext + '/event', type: 'POST', data: data, dataType: 'json'})
            .then(fApply, function () { return jQuery.Deferred().resolve(); });
    });
    return fQueue;
}

/* Sends a poll event (type 12) for the component every ms milliseconds while it is on the page. */
function fStartPolling(id, ms) {
    if (fPolls[id] && fPolls[id].ms == ms)
        return;
    fStopPolling(id);
    fPolls[id] = {ms: ms, timer: setInterval(function () {
        if (!getDomElementById(id))
            fStopPolling(id);
        else
            catchEventId(id, 12, '');
    }, ms)};
}

function fStopPolling(id) {
    if (fPolls[id]) {
        clearInterval(fPolls[id].timer);
        delete fPolls[id];
    }
}

/* FTabPane2: shows tab i of pane id and hides the others; a shown tab is loaded. */
function fTabShow(id, i) {
    jQuery(getDomElementById(id + '-tabs')).children().removeClass('activetab').eq(i).addClass('activetab');
    jQuery(getDomElementById(id + '-panels')).children().hide().eq(i).show().addClass('loaded');
}

/* FTabPane2Lazy: shows tab i without the server if it is loaded; returns whether it was. */
function fTabCached(id, i) {
    if (!jQuery(getDomElementById(id + '-p' + i)).hasClass('loaded'))
        return false;
    fTabShow(id, i);
    return true;
}

/* FSlider: a jQuery UI slider over the positions 0..n, position i standing for min + i*step. */
function fSlider(id, min, step, n, dec, unit, pos, knobClass) {
    var el = jQuery(getDomElementById(id + '_cmp')), box = getDomElementById(id + '_opt');
    var on = function () { return !box || box.checked; };
    var vals = function (p) {
        return jQuery.map(p, function (i) { return String(parseFloat((min + i * step).toFixed(dec))); });
    };
    var show = function (p) {
        jQuery(getDomElementById(id + '_val')).text(on() ? vals(p).join(' - ') + (unit ? ' ' + unit : '') : '');
    };
    var send = function () { catchEventId(id, 5, on() ? vals(el.slider('values')).join(',') : ''); };
    el.slider({min: 0, max: n, range: pos.length > 1, values: pos, disabled: !on(),
        slide: function (e, u) { show(u.values); }, stop: send});
    el.find('.ui-slider-handle').addClass(knobClass);
    jQuery(box).on('click', function () { el.slider('option', 'disabled', !on()); show(el.slider('values')); send(); });
    show(pos);
}

/* FUpload: posts the files as a multipart event (type 0, argument 'upload') and applies the answer. */
function fUpload(id, files) {
    var data = new FormData();
    jQuery.each({page: fPageName, id: id, type: 0, arg: 'upload'}, function (k, v) { data.append(k, v); });
    for (var i = 0; i < files.length; i++)
        data.append('file', files[i]);
    fQueue = fQueue.then(function () {
        return jQuery.ajax({url: fContext + '/event', type: 'POST', data: data, processData: false,
            contentType: false, dataType: 'json'}).then(fApply, function () { return jQuery.Deferred().resolve(); });
    });
}
