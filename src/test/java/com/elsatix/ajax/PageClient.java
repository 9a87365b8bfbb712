/*
 * Calls FAjaxServlet's doGet and doPost directly with Mockito-built requests and responses,
 * capturing the written text. Every request hands back the same mocked session, whose attributes
 * live in a plain map, so a page loaded by get keeps its state for later event and upload calls
 * and can be read back with page.
 */
package com.elsatix.ajax;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.elsatix.ajax.components.FPage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

/**
 * Drives the servlet as the browser does, with one mocked session: page requests and event posts.
 */
public class PageClient {

    private final FAjaxServlet servlet = new FAjaxServlet();
    private final Map<String, Object> sessionAttributes = new HashMap<>();
    private final HttpSession session = mock(HttpSession.class);

    public PageClient() {
        // Session reads and writes go through sessionAttributes; an attribute never set reads as
        // null.
        when(session.getAttribute(anyString())).thenAnswer(i -> sessionAttributes.get(i.getArgument(0, String.class)));
        org.mockito.Mockito.doAnswer(i -> sessionAttributes.put(i.getArgument(0), i.getArgument(1)))
                .when(session).setAttribute(anyString(), org.mockito.ArgumentMatchers.any());
    }

    private HttpServletRequest request(String servletPath, String pathInfo, Map<String, String> params) {
        HttpServletRequest req = mock(HttpServletRequest.class);
        when(req.getServletPath()).thenReturn(servletPath);
        when(req.getPathInfo()).thenReturn(pathInfo);
        // An empty context path, and getSession with or without its flag returning the one shared
        // session.
        when(req.getContextPath()).thenReturn("");
        when(req.getSession()).thenReturn(session);
        when(req.getSession(org.mockito.ArgumentMatchers.anyBoolean())).thenReturn(session);
        // Parameters come from the given map, so any name not put there reads as null.
        when(req.getParameter(anyString())).thenAnswer(i -> params.get(i.getArgument(0, String.class)));
        return req;
    }

    private static HttpServletResponse response(StringWriter out) throws Exception {
        HttpServletResponse resp = mock(HttpServletResponse.class);
        when(resp.getWriter()).thenReturn(new PrintWriter(out, true));
        return resp;
    }

    /**
     * @return the document that GET /page/name answers
     */
    public String get(String name) throws Exception {
        StringWriter out = new StringWriter();
        // The page URL is split into servlet path "/page" and path info "/" plus the name, with no
        // parameters.
        servlet.doGet(request("/page", "/" + name, new HashMap<>()), response(out));
        return out.toString();
    }

    /**
     * @return the JSON array of updates that the event post answers
     */
    public String event(String page, String id, int type, String arg) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("id", id);
        params.put("type", String.valueOf(type));
        // The arg is stored as given; a null arg reads back as a missing parameter.
        params.put("arg", arg);
        StringWriter out = new StringWriter();
        servlet.doPost(request("/event", null, params), response(out));
        return out.toString();
    }

    /**
     * @return the JSON array of updates that a multipart upload event (FUpload) with these parts answers
     */
    public String upload(String page, String id, Part... parts) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("id", id);
        // Uploads are posted as a type 0 event with the argument "upload", and the given parts
        // answer getParts.
        params.put("type", "0");
        params.put("arg", "upload");
        HttpServletRequest req = request("/event", null, params);
        when(req.getParts()).thenReturn(java.util.Arrays.asList(parts));
        StringWriter out = new StringWriter();
        servlet.doPost(req, response(out));
        return out.toString();
    }

    /**
     * @return the page instance that the session holds
     */
    @SuppressWarnings("unchecked")
    public <T extends FPage> T page(String name) {
        // Reads the session map directly under "fpage." plus the name; null when no page was
        // stored there, and a wrong T fails only at the caller's assignment.
        return (T) sessionAttributes.get("fpage." + name);
    }
}
