/*
 * Serves a server-side component model. GET under /page finds or creates the named page in the
 * session, renders it, and writes an HTML shell with the page's first updates embedded as JSON.
 * Any other GET lists links to the names in PAGES. A POST hands a browser event to the component
 * with the posted id and answers with the page's queued updates as a JSON array. Pages are reached
 * only through getPage, which accepts only names in PAGES and keeps one instance per session under
 * "fpage.<name>". Every load or event holds the page's monitor, so two requests never drain or
 * fill one page's queue at once.
 */
package com.elsatix.ajax;

import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FPage;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * Answers the page list (GET /), the pages (GET /page/&lt;Name&gt;) and the events that the browser
 * script posts (POST /event). A page instance lives in the HTTP session, one per name.
 */
public class FAjaxServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(FAjaxServlet.class);
    /**
     * Joined with a page name to give the class that getPage loads, e.g. "FLabelPage" becomes
     * com.elsatix.test.pages.FLabelPage.
     */
    private static final String PAGE_PACKAGE = "com.elsatix.test.pages.";

    /** the demo pages, in the order in which they are listed */
    public static final List<String> PAGES = Collections.unmodifiableList(Arrays.asList(
            "FLabelPage", "FLinkButtonPage", "FPollingPage", "FMinimizableContainerPage", "FContainerPage",
            "FTabPanePage", "XMLBuilderPage", "FTextFieldPage", "FTextAreaPage", "FTextinputPage",
            "FTextInput2Page", "FNumberPage", "PasswordTestPage", "FFormPage", "FSliderPage",
            "FRadioButtonGroupPage", "FSubmitButtonPage", "FUploadPage", "FDatePickerPage", "FTable2Page",
            "FKeyValueTablePage", "FSelectableTablePage", "SelectableTablePage", "FEditTablePage", "ToolTip2Page",
            "WindowPage", "FTreePage", "FConfigTreePage", "FTreeTablePage", "FTabPane2Page", "FTabPane2LazyPage",
            "FTabPane3Page", "FTabPane4Page", "MoreComplexComponentsPage", "TabContainerDynamicUpdatePage",
            "FMultiContainerPage", "FDropdownContainerPage", "FLayouterPage", "FDesktopPage", "FImageButtonPage",
            "FToggleButtonPage", "FDropdownMenuPage", "FDropdownMenu2Page", "FExtenderPage", "FListPage",
            "FErrorMessagePage", "ToolTipPage", "FPopupWindowPage", "FWizardPage", "FSimpleWizardPage",
            "FGaugePage", "TimelinePage", "GMapPage", "TextDiffPage", "JDBCBrowserPage"));

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.setContentType("text/html; charset=UTF-8");
        // Strips one leading slash: path info "/FTreePage" gives "FTreePage". Missing path info
        // gives "", which is not in PAGES and so ends in a 404.
        String path = req.getPathInfo() == null ? "" : req.getPathInfo().replaceFirst("^/", "");
        if ("/page".equals(req.getServletPath())) {
            // create is true, so the first visit starts a session and builds the page.
            FPage page = getPage(req, path, true);
            if (page == null) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no page " + path);
                return;
            }
            String updates;
            synchronized (page) {
                // Throws away updates left over from earlier requests, so the second take below
                // returns only what this load queues.
                page.takeClientUpdates();
                page.loadPage(req);
                page.populateView();
                updates = toJSON(page.takeClientUpdates());
            }
            // Writing happens outside the lock because the updates are already a finished string.
            writeDocument(resp.getWriter(), req.getContextPath(), page, updates);
            return;
        }
        PrintWriter out = resp.getWriter();
        out.print("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pages</title></head><body><h1>Pages</h1><ul>");
        for (String name : PAGES)
            out.print("<li><a href=\"" + req.getContextPath() + "/page/" + name + "\">" + name + "</a></li>");
        out.print("</ul></body></html>");
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        // The encoding must be set before the first getParameter call, or the parameters are
        // decoded with the container's default.
        resp.setContentType("application/json; charset=UTF-8");
        req.setCharacterEncoding("UTF-8");
        String pageName = req.getParameter("page");
        String id = req.getParameter("id");
        // Events never create a session or a page. An unknown page gets the empty answer "[]".
        FPage page = getPage(req, pageName, false);
        String answer = "[]";
        if (page == null) {
            logger.warn("event for unknown page " + pageName);
        } else {
            synchronized (page) {
                page.request = req;
                // A missing id is treated like an unknown component. Either way only a warning is
                // logged.
                FComponent component = id == null ? null : page.getComponent(id);
                if (component == null) {
                    logger.warn("event for unknown component " + id + " on page " + pageName);
                } else {
                    // A missing or non-numeric type becomes GENERIC here, and fromCode maps an
                    // unknown number to GENERIC too.
                    int code = parseCode(req.getParameter("type"));
                    component.handleClientSideEvent(new FEvent(FEvent.EventType.fromCode(code), req.getParameter("arg")));
                }
                // Runs even when no component was found, so updates queued by anything else on the
                // page are still delivered.
                answer = toJSON(page.takeClientUpdates());
            }
        }
        resp.getWriter().print(answer);
    }

    private static int parseCode(String type) {
        try {
            // parseInt also throws NumberFormatException for null, so an absent parameter lands in
            // the catch. For example "5" gives 5 and "x" gives 0.
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return FEvent.EventType.GENERIC.getCode();
        }
    }

    /**
     * @return the page of this name from the session, created and initialized on first use if
     * create is set; null for an unknown name
     */
    private FPage getPage(HttpServletRequest req, String name, boolean create) {
        // Names are checked against PAGES before any session is touched.
        if (name == null || !PAGES.contains(name))
            return null;
        // With create false this returns null when the client has no session yet.
        HttpSession session = req.getSession(create);
        if (session == null)
            return null;
        String key = "fpage." + name;
        // The lookup and the creation of a missing page run together under the session's monitor.
        synchronized (session) {
            FPage page = (FPage) session.getAttribute(key);
            if (page == null && create) {
                try {
                    // The page class needs a public constructor taking the name. On failure the
                    // error is logged and null is returned, which a GET turns into a 404.
                    page = (FPage) Class.forName(PAGE_PACKAGE + name).getConstructor(String.class).newInstance(name);
                } catch (ReflectiveOperationException e) {
                    logger.error("cannot create page " + name, e);
                    return null;
                }
                // The page is initialized before it is stored, so a stored page has always had
                // initializeComponents run.
                page.request = req;
                page.initializeComponents(req);
                session.setAttribute(key, page);
            }
            return page;
        }
    }

    /**
     * @return the updates as a JSON array, ordered by priority, in queue order within one priority
     */
    static String toJSON(List<FClientUpdate> updates) {
        // Sorts the caller's list in place. List.sort is stable and enums compare by declaration
        // order, so NORMAL updates come before VERYEND and keep queue order within each priority.
        updates.sort(Comparator.comparing(FClientUpdate::getPrio));
        StringBuilder sb = new StringBuilder("[");
        for (FClientUpdate u : updates) {
            // A length above 1 means something follows "[". Two updates give "[a,b]" and none
            // gives "[]".
            if (sb.length() > 1)
                sb.append(',');
            sb.append(u.toJSON());
        }
        return sb.append(']').toString();
    }

    /**
     * The page's own id is the title, the id of the page div and the name passed to fInit. The
     * update array goes in as fInit's third argument, so the browser applies the first render
     * without another request.
     */
    private static void writeDocument(PrintWriter out, String context, FPage page, String updates) {
        String name = page.getCutOffId();
        out.print("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"" + context + "/webjars/jquery-ui/1.14.1/jquery-ui.min.css\">\n"
                + "<link rel=\"stylesheet\" href=\"" + context + "/ajax/fajax.css\">\n"
                + "<script src=\"" + context + "/webjars/jquery/3.7.1/jquery.min.js\"></script>\n"
                + "<script src=\"" + context + "/webjars/jquery-ui/1.14.1/jquery-ui.min.js\"></script>\n"
                + "<script src=\"" + context + "/ajax/fajax.js\"></script>\n"
                + "<script>fInit('" + StringEscapeUtils.escapeJavaScript(context) + "', '" + name + "', " + updates + ");</script>\n"
                + "</head><body>\n<div id=\"" + name + "\" class=\"page\">");
        // Each top-level component contributes its empty placeholder element, which the embedded
        // updates then fill.
        for (FComponent c : page.getComponents())
            out.print(c.htmlAnchor());
        out.print("</div>\n</body></html>");
    }
}
