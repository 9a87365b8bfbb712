package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Base of text inputs that offer suggestions from a list of choices while the user types. The
 * browser asks for them with a GENERIC event "suggest:&lt;text&gt;"; choosing one sets the value.
 */
public abstract class FAbstractTextInputWithAutosuggestion extends FComponent {

    /**
     * The kind of input element.
     */
    public enum ElementType {
        TEXT, PASSWORD
    }

    /**
     * How a choice matches the typed text: StartsWith matches the start of a choice, Contains
     * matches anywhere, ignoring case.
     */
    public enum ComparisonType {
        StartsWith, Contains
    }

    static final String SUGGEST = "suggest:";

    /** whether suggestions are offered */
    public boolean enablesuggestions = true;

    private ElementType type = ElementType.TEXT;
    private ComparisonType comparisonType = ComparisonType.StartsWith;
    private String[] choices = new String[0];
    private FComponent[] views;
    private int maxSuggestions;
    private int maxSuggestionsDisplayed = 10;

    public FAbstractTextInputWithAutosuggestion(String id) {
        super(id);
    }

    public void setType(ElementType type) {
        this.type = type;
    }

    protected ElementType getType() {
        return type;
    }

    public void setComparisonType(ComparisonType comparisonType) {
        this.comparisonType = comparisonType;
    }

    /**
     * sets the choices and shows the input again
     */
    public void setChoices(String[] choices) {
        setChoices(choices, null);
    }

    /**
     * sets the choices and shows the input again
     *
     * @param views the components whose HTML is shown for the choice of the same index, or null
     */
    public void setChoices(String[] choices, FComponent[] views) {
        this.choices = choices == null ? new String[0] : choices;
        this.views = views;
        populateView();
    }

    /**
     * @param maxSuggestions the most suggestions offered at once, 0 for all
     */
    public void setMaxSuggestions(int maxSuggestions) {
        this.maxSuggestions = maxSuggestions;
    }

    /**
     * @param maxSuggestionsDisplayed the number of suggestions visible without scrolling
     */
    public void setMaxSuggestionsDisplayed(int maxSuggestionsDisplayed) {
        this.maxSuggestionsDisplayed = maxSuggestionsDisplayed;
    }

    /**
     * @return the indices of the choices that match the typed text
     */
    List<Integer> match(String text) {
        List<Integer> res = new ArrayList<>();
        String lower = text.toLowerCase();
        for (int i = 0; i < choices.length && (maxSuggestions <= 0 || res.size() < maxSuggestions); i++) {
            String c = choices[i];
            if (c != null && (comparisonType == ComparisonType.Contains ? c.toLowerCase().contains(lower)
                    : c.startsWith(text)))
                res.add(i);
        }
        return res;
    }

    /**
     * queues the suggestions for the typed text
     */
    protected void sendSuggestions(String text) {
        StringBuilder sb = new StringBuilder("[");
        for (int i : match(text)) {
            String label = views != null && i < views.length && views[i] != null ? views[i].render()
                    : StringEscapeUtils.escapeHtml(choices[i]);
            sb.append(sb.length() > 1 ? "," : "").append("{label:'").append(js(label)).append("',value:'")
                    .append(js(choices[i])).append("'}");
        }
        doCallback("fSuggest('" + getId() + "'," + sb.append(']') + ");");
    }

    /**
     * queues the script that lets the rendered input offer suggestions
     */
    protected void queueSuggestionScript() {
        if (enablesuggestions && choices.length > 0)
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, "fAutoSuggest('" + getComponentid() + "','"
                    + getId() + "'," + maxSuggestionsDisplayed + ");"));
    }

    static String js(String s) {
        return StringEscapeUtils.escapeJavaScript(s == null ? "" : s);
    }
}
