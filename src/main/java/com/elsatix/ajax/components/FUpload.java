/*
 * Receives the files the browser posts for this component. It saves each one into a temporary
 * folder, made on the first upload, and records its name and size in insertion order. render emits
 * a file input, and optionally a drop area, whose scripts call fUpload with the component id and
 * the chosen files. The resulting GENERIC "upload" event reaches handleClientSideEvent, which
 * reads every multipart part of the page's request and then pushes a fresh list into the element
 * with id <id>_list. renderList builds that list both for the first render and for each update.
 */
package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Part;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A file chooser, optionally with a drop area. The browser posts the chosen files as a multipart
 * event (type GENERIC, argument "upload"); they are kept in a temporary folder and listed with
 * their sizes.
 */
public class FUpload extends FComponent {

    private static final Logger logger = Logger.getLogger(FUpload.class);

    private boolean multiFileUpload;
    private boolean dndFileUpload;
    /**
     * Created lazily by the first saved file and reused for later uploads; null until then.
     */
    private Path folder;
    /** the received files: name to size */
    private final Map<String, Long> files = new LinkedHashMap<>();

    public FUpload(String id) {
        super(id);
    }

    /** lets the user choose several files at once */
    public void setMultiFileUpload(boolean multiFileUpload) {
        this.multiFileUpload = multiFileUpload;
    }

    /** shows an area onto which files can be dropped */
    public void setEnableDnDFileUpload(boolean enable) {
        this.dndFileUpload = enable;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        // Any other event, or a GENERIC event with another argument, goes to the default handling.
        if (event.type != FEvent.EventType.GENERIC || !"upload".equals(event.getArgument())) {
            super.handleClientSideEvent(event);
            return;
        }
        try {
            for (Part part : getPage().request.getParts()) {
                // getName drops any directory part, so dir/a.txt is stored as a.txt inside the
                // folder; a part without a submitted file name gives null and is skipped.
                String name = FilenameUtils.getName(part.getSubmittedFileName());
                // Skips names made only of dots, including the empty name, which would resolve to
                // the folder itself or its parent.
                if (name == null || name.matches("\\.*"))
                    continue;
                if (folder == null)
                    folder = Files.createTempDirectory("fupload");
                try (InputStream in = part.getInputStream()) {
                    // A file whose name was seen before overwrites the earlier file; the map then
                    // updates its size but keeps its first position.
                    Files.copy(in, folder.resolve(name), StandardCopyOption.REPLACE_EXISTING);
                }
                files.put(name, part.getSize());
            }
        } catch (IOException | ServletException | RuntimeException e) {
            // A failure stops the loop at that part; files saved before it stay listed, and the
            // list is still sent below.
            logger.warn("upload to " + getId() + " failed", e);
        }
        addClientUpdate(new FClientUpdate(getId() + "_list", renderList()));
    }

    private String renderList() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> f : files.entrySet())
            sb.append("<li>" + StringEscapeUtils.escapeHtml(f.getKey()) + " (" + String.format("%,d bytes", f.getValue()) + ")</li>");
        return sb.toString();
    }

    @Override
    public String render() {
        String upload = "fUpload('" + getId() + "', ";
        StringBuilder sb = new StringBuilder("<input type=\"file\" id=\"" + getComponentid() + "\"" + (multiFileUpload ? " multiple=\"multiple\"" : "")
                + " onchange=\"" + upload + "this.files)\" />");
        // Returning false from ondragover lets the browser accept the drop; ondrop passes the
        // dropped files to the same fUpload call as the input.
        if (dndFileUpload)
            sb.append("<div id=\"" + getId() + "_drop\" class=\"fuploaddrop\" ondragover=\"return false;\" ondrop=\"" + upload
                    + "event.dataTransfer.files);return false;\">Drop files here</div>");
        // This id must match the target of the update sent from handleClientSideEvent.
        return sb.append("<ul id=\"" + getId() + "_list\">" + renderList() + "</ul>").toString();
    }
}
