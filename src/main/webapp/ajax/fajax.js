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

/* Posts an event with the given ajax options and applies the answer; events are sent one after the other. */
function fSendEvent(options) {
    fQueue = fQueue.then(function () {
        return jQuery.ajax(jQuery.extend({url: fContext + '/event', type: 'POST', dataType: 'json'}, options))
            .then(fApply, function () { return jQuery.Deferred().resolve(); });
    });
    return fQueue;
}

/* Sends an event for component id and applies the answer. */
function catchEventId(id, type, arg) {
    return fSendEvent({data: {page: fPageName, id: id, type: type, arg: arg == null ? '' : String(arg)}});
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

/* FTextInput2, FTextArea: sends the value (type 5) when it differs from the one last sent. */
function fInputChanged(el, id) {
    if (el.fSent === el.value)
        return;
    el.fSent = el.value;
    catchEventId(id, 5, el.value);
}

/* FTextInput2 suggestions: asks the server (type 0, "suggest:<text>"), which answers fSuggest. */
var fSuggestCb = {};
function fAutoSuggest(cmpId, id, shown) {
    var el = getDomElementById(cmpId);
    if (!el)
        return;
    var $el = jQuery(el);
    $el.autocomplete({minLength: 1, delay: 100, appendTo: getDomElementById(id),
        source: function (req, resp) { fSuggestCb[id] = resp; catchEventId(id, 0, 'suggest:' + req.term); },
        select: function (e, ui) { el.value = ui.item.value; fInputChanged(el, id); return false; },
        focus: function () { return false; },
        open: function () {
            var menu = $el.autocomplete('widget'), items = menu.children('li'), h = 0;
            items.slice(0, shown).each(function () { h += jQuery(this).outerHeight(); });
            menu.css({'max-height': items.length > shown ? h + 'px' : '', 'overflow-y': 'auto', 'overflow-x': 'hidden'});
        }
    }).autocomplete('instance')._renderItem = function (ul, item) {
        return jQuery('<li>').append(jQuery('<div>').html(item.label)).appendTo(ul);
    };
}
function fSuggest(id, items) {
    if (fSuggestCb[id])
        fSuggestCb[id](items);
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
    fSendEvent({data: data, processData: false, contentType: false});
}
/* FTable: draggable column widths (a column grows at its right neighbour's cost); the new widths
   in percent are sent to the table */
function fTableResizable(id) {
    var table = jQuery(getDomElementById(id + '_tbl'));
    table.find('th .fgrip').on('mousedown', function (e) {
        var ths = table.find('th'), cols = table.find('col'), i = jQuery(this).parent().index(), x = e.pageX;
        var w = ths.map(function () { return jQuery(this).outerWidth(); }).get();
        ths.each(function (k) { cols.eq(k).css('width', w[k] + 'px'); });
        table.css('table-layout', 'fixed');
        jQuery(document).on('mousemove.fgrip', function (m) {
            var d = m.pageX - x;
            if (i + 1 < w.length)
                d = Math.min(d, w[i + 1] - 20);
            d = Math.max(d, 20 - w[i]);
            cols.eq(i).css('width', (w[i] + d) + 'px');
            if (i + 1 < w.length)
                cols.eq(i + 1).css('width', (w[i + 1] - d) + 'px');
        }).on('mouseup.fgrip', function () {
            jQuery(document).off('.fgrip');
            var stop = function (ev) { ev.stopPropagation(); };
            document.addEventListener('click', stop, true);
            setTimeout(function () { document.removeEventListener('click', stop, true); }, 0);
            var widths = ths.map(function () {
                return (100 * jQuery(this).outerWidth() / table.width()).toFixed(1);
            }).get();
            catchEventId(id, 0, 'widths:' + widths.join(','));
        });
        return false;
    });
}

/* ToolTip2: shows a cell's tooltip after the delay, at the mouse or below the cell */
var fTT2Timer = null;
function fTT2Show(el, ev, html, delay, wholeWidth, attach, tableId) {
    fTT2Hide();
    var x = ev.pageX, y = ev.pageY;
    fTT2Timer = setTimeout(function () {
        var tip = jQuery('.ftooltip2').first().html(html).css({width: '', maxWidth: ''}).show();
        var cell = jQuery(el), table = jQuery(getDomElementById(tableId));
        var pos = attach ? {left: cell.offset().left, top: cell.offset().top + cell.outerHeight()} : {left: x + 12, top: y + 12};
        if (wholeWidth && table.length) {
            pos.left = table.offset().left;
            tip.css('max-width', 'none').outerWidth(table.outerWidth());
        }
        tip.offset(pos);
    }, delay);
}

function fTT2Hide() {
    clearTimeout(fTT2Timer);
    jQuery('.ftooltip2').hide();
}

/* FSubmitButton: "id=value&..." (URI-encoded) of what the elements [[id, DOM id], ...] show now. */
function fSubmitValues(pairs) {
    return jQuery.map(pairs, function (p) {
        var e = jQuery(getDomElementById(p[1]) || getDomElementById(p[0]));
        if (!e.is(':input'))
            e = e.find(':input').first();
        return encodeURIComponent(p[0]) + '=' + encodeURIComponent(e.val() == null ? '' : e.val());
    }).join('&');
}

/* MonitoredValueCell / FGroupedDataView: debounced mouse reporting. */
/*
 * Gives element id a method 'collect' + name: each call sets the state stateKey + '_state' to
 * value; once that state has held for delay ms (restart: each call starts the delay again), event
 * type is sent, unless it was the last one sent for the element. So a quick return cancels a
 * pending mouse-out and sends no second mouse-over; this alternation is what the partner flag
 * (e.g. 'reportedMouseOut') stands for.
 */
function collectorMethodUpdate(id, name, type, delay, restart, stateKey, value, partner) {
    var el = getDomElementById(id);
    if (!el)
        return;
    el['collect' + name] = function () {
        el[stateKey + '_state'] = value;
        if (el['timer' + name] && !restart)
            return;
        clearTimeout(el['timer' + name]);
        el['timer' + name] = setTimeout(function () {
            el['timer' + name] = null;
            if (el[stateKey + '_state'] !== value || el.fLastReport === name)
                return;
            el.fLastReport = name;
            catchEventId(id, type, '');
        }, delay);
    };
}

/* Makes element id pass its mouseover (over) or mouseout on to the nearest collector around it. */
function fReportMethod(id, over) {
    var el = getDomElementById(id);
    var name = over ? 'MouseOver' : 'MouseOut';
    if (!el || el['passes' + name])
        return;
    el['passes' + name] = true;
    el.addEventListener(name.toLowerCase(), function () {
        for (var p = el.parentNode; p; p = p.parentNode)
            if (p['collect' + name]) {
                p['collect' + name]();
                return;
            }
    });
}

/* FGauge: draws a round gauge on canvas id; the scale runs clockwise over three quarters of a circle. */
var fGauges = {};
function fGaugeDraw(id, o, min, max, value, ranges) {
    var g = fGauges[id] = {o: o, min: min, max: max, ranges: ranges, value: value};
    if (o.pointerImage) {
        g.img = new Image();
        g.img.onload = function () { fGaugeSet(id, g.value); };
        g.img.src = o.pointerImage;
    }
    fGaugeSet(id, value);
}

/* FGauge: moves the pointer of gauge id to value. */
function fGaugeSet(id, value) {
    var g = fGauges[id], c = getDomElementById(id), i, a;
    if (!g || !c)
        return;
    g.value = value;
    var o = g.o, ctx = c.getContext('2d'), r = Math.min(c.width, c.height) / 2, start = Math.PI * 0.75;
    var ang = function (v) {
        var span = g.max - g.min;
        return start + (span ? (Math.min(g.max, Math.max(g.min, v)) - g.min) / span : 0) * Math.PI * 1.5;
    };
    var line = function (a, from, to, color, width) {
        ctx.beginPath();
        ctx.moveTo(Math.cos(a) * from * r, Math.sin(a) * from * r);
        ctx.lineTo(Math.cos(a) * to * r, Math.sin(a) * to * r);
        ctx.strokeStyle = color;
        ctx.lineWidth = width;
        ctx.stroke();
    };
    var circle = function (radius, fill, stroke, width) {
        ctx.beginPath();
        ctx.arc(0, 0, radius * r, 0, 2 * Math.PI);
        ctx.fillStyle = fill;
        ctx.fill();
        if (stroke) {
            ctx.strokeStyle = stroke;
            ctx.lineWidth = width * r;
            ctx.stroke();
        }
    };
    ctx.setTransform(1, 0, 0, 1, c.width / 2, c.height / 2);
    ctx.clearRect(-c.width / 2, -c.height / 2, c.width, c.height);
    o.bgCircles.forEach(function (b) { circle(b.radius, b.color); });
    g.ranges.forEach(function (rg) {
        ctx.beginPath();
        ctx.arc(0, 0, (o.tickInnerRadius + o.tickOuterRadius) / 2 * r, ang(rg.from), ang(rg.to));
        ctx.strokeStyle = rg.color;
        ctx.lineWidth = (o.tickOuterRadius - o.tickInnerRadius) * r;
        ctx.stroke();
    });
    var n = Math.max(o.numberOfTicks - 1, 1) * 5;
    for (i = 0; i <= n; i++) {
        a = start + i / n * Math.PI * 1.5;
        if (i % 5 == 0)
            line(a, o.tickInnerRadius, o.tickOuterRadius, o.tickColor, 2);
        else
            line(a, (o.tickInnerRadius + o.tickOuterRadius) / 2, o.tickOuterRadius, o.tickInBetweenColor, 1);
    }
    ctx.fillStyle = o.textColor;
    ctx.font = Math.round(o.tickValuesSizeRatio * r) + 'px sans-serif';
    ctx.textAlign = 'center';
    ctx.textBaseline = 'middle';
    n = Math.max(o.numberOfValues - 1, 1);
    for (i = 0; i <= n; i++) {
        a = start + i / n * Math.PI * 1.5;
        ctx.save();
        ctx.translate(Math.cos(a) * o.tickValuesInnerRadius * r, Math.sin(a) * o.tickValuesInnerRadius * r);
        if (!o.numbersRotateHorizontal)
            ctx.rotate(a + Math.PI / 2);
        ctx.fillText(String(Math.round((g.min + (g.max - g.min) * i / n) * 10) / 10), 0, 0);
        ctx.restore();
    }
    if (o.labelString) {
        ctx.fillStyle = o.labelColor;
        ctx.fillText(o.labelString, 0, r * 0.35);
    }
    ctx.save();
    ctx.rotate(ang(value) + Math.PI / 2);
    if (g.img) {
        if (g.img.complete && g.img.naturalWidth)
            ctx.drawImage(g.img, -g.img.naturalWidth / 2, -o.pointerImageHeightOffset);
    } else {
        ctx.beginPath();
        ctx.moveTo(-o.pointerWidth * r / 2, 0);
        ctx.lineTo(0, -o.pointerHeight * r);
        ctx.lineTo(o.pointerWidth * r / 2, 0);
        ctx.closePath();
        ctx.fillStyle = o.pointerBgColor;
        ctx.fill();
        ctx.strokeStyle = o.pointerLineColor;
        ctx.lineWidth = o.pointerLineWidth * r;
        ctx.stroke();
    }
    ctx.restore();
    circle(o.pointerCircleRadius, o.pointerCircleBgColor, o.pointerCircleLineColor, o.pointerCircleLineWidth);
}
