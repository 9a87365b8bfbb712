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
