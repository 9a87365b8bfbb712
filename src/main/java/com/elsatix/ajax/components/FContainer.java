package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FComponentRegistry;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.util.StringUtil;
import com.elsatix.util.TemplateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Base class for all containers, i.e., components which may hold other components.
 */
public class FContainer extends FComponent {

    /**
     * The anonymous subclass appends a clearing div after the normal output, so floated children
     * are closed off before whatever follows the container.
     */
    public static FContainer getClearFloatContainer(String id){
        return new FContainer(id){
            @Override
            public String render() {
                return super.render()+"<div style=\"clear:both;\" />";
            }
        };
    }

    private static final Logger logger = Logger.getLogger(FContainer.class);

    protected String title = "";
    protected String footerString="";
    protected boolean drawHead = false;
    protected boolean drawFooter = false;
    protected boolean drawBorder = false;
    protected boolean drawColumnBackGround = false;
    protected boolean drawAdvHead = false;

    protected String stringTemplateLocation;
    /**
     * Created on the first setStringTemplateParameter call; render() checks for null because it
     * stays null until then.
     */
    Map<String,Object> stringTemplateParameter;
    public void setStringTemplateParameter(String key, Object value){
        if(stringTemplateParameter == null)
            stringTemplateParameter = new HashMap<>();
        // A null value deletes the key, so the map never holds null values and the template sees
        // the parameter as absent.
        if(value==null)
            stringTemplateParameter.remove(key);
        else
            stringTemplateParameter.put(key, value);
    }
    /**
     * set alternative template for {@link #render()}.
     * @see TemplateBuilder
     * @param stringTemplateLocation
     */
    public void setStringTemplateClazz(String stringTemplateLocation){
        this.stringTemplateLocation = stringTemplateLocation;
    }
    public void setStringTemplateClazz(Class<?> c){
        // Turns the class name into a path, e.g. "a.b.Tpl" becomes "a/b/Tpl".
        setStringTemplateClazz(c.getName().replace(".", "/"));
    }
    
    public String getStringTemplateLocation() {
        return stringTemplateLocation;
    }
    
    /**
     * the registry to resolve ids of the subcomponents
     */
    private FComponentRegistry subComponentRegistry = new FComponentRegistry();
    
    /**
     * 
     * @param id the id of the container
     */
    public FContainer(String id) {
        this(id, "");
    }
    
    /**
     * 
     * @param id the id of the container
     * @param clazz the css class of the container
     */
    public FContainer(String id, String clazz) {
        super(id);
        this.setClazz(clazz);
    }
    
    /**
     * add a component to the container.
     * @param b
     */
    public void add(FComponent b) {
        // The parent is set before initializeView, and registration comes last, so the child
        // appears in getComponents only after both steps ran.
        b.setParent(this);
        b.initializeView();
        subComponentRegistry.register(b);
    }
    
    /**
     * add a component and append clazz to subcomponent
     * @param cmp
     */
    public void add(FComponent cmp, String appendClazz) {
        cmp.appendClazz(appendClazz);
        this.add(cmp);
    }
    
    /**
     * remove all components
     */
    public void unregisterAll() {
        subComponentRegistry.unregisterAll();
    }
    
    /**
     * add a new component and refresh it 
     * @param b
     */
    public void addAndRefresh(FComponent b) {
        this.add(b);
        // The container's id is the update target and the child's anchor the payload; populateView
        // then runs for the newly added child.
        this.addClientUpdate(new FClientUpdate(this.getId(), b.htmlAnchor()));
        b.populateView();
    }

    /**
     * remove a single component
     * 
     * @param b
     */
    public void remove(FComponent b) {
        subComponentRegistry.unregister(b);
    }
    
    /**
     * remove a single component from the subcomponentregistry,
     * looked up first by the prefixed id and then by the plain id
     * @param id
     */
    public void remove(String id) {
        // For id "x" in container "c", "c_x" is tried first and then "x"; if neither is found,
        // only a debug message is logged.
        FComponent comp = subComponentRegistry.getComponentById(this.getId()+"_"+id);
        if(comp == null)
            comp = subComponentRegistry.getComponentById(id);
        
        if(comp != null)
            this.remove(comp);
        else
            logger.debug("failed to remove component " + 
                    id + " from " + this.getId() + ": child not found" );
            
    }


    /**
     * remove a single component form the subcomponentregistry
     * @param b
     */
    public void removeSingleComponent(FComponent b) {
        subComponentRegistry.unregister(b);
    }
    
    /**
     * remove a single component
     * @param b
     */
    public void removeAndRefresh(FComponent b) {
        this.remove(b);
        // Unregisters on the server first, then queues script that removes the element with the
        // child's id from its DOM parent.
        this.addClientUpdate(new FClientUpdate("getDomElementById('"+b.getId()+
            "').parentNode.removeChild(getDomElementById('" + b.getId() 
                +"'));"));
    }
    
    /**
     * removes all components but leaves the container itself
     */
    public void removeAll() {
        // Walks a copy, so unregistering children does not change the collection being iterated.
        Collection<FComponent> _temp = new ArrayList<>();
        _temp.addAll(this.getComponents());
        for(FComponent c : _temp) {
            remove(c);
        }
    }
    
    /**
     * removes all component recursively (also from subcontainers)
     * but leaves the container itself
     */
    public void removeAllRec() {
        Collection<FComponent> _temp = new ArrayList<>();
        _temp.addAll(this.getComponents());
        for(FComponent c : _temp) {
            // Grandchildren are cleared while the child is still registered; the child itself is
            // removed afterwards.
            if(c instanceof FContainer)
                ((FContainer)c).removeAllRec();
            remove(c);
        }
    }

    /**
     * render the HTML for this container, by default the HTML anchor of all
     * children.
     * 
     * @return the HTML code for this container componentId the CSS class and CSS style 
     * may be set by subclasses by utilizing {@link FComponent#setClazz()} and 
     * {@link FComponent#setStyle()}.
     */
    @Override
    public String render() {
        StringBuffer sb = new StringBuffer();

        // Without a template, the order is header, background column, children (wrapped in the
        // border if enabled), footer.
        if(stringTemplateLocation==null) {
            for (FComponent c : getComponents()) 
                sb.append(c.htmlAnchor());
            
            String res = "";
            res += getHeaderAsString();
            res += getBackgroundColumn();
            res += getBorder(sb.toString());
            res += getFooter();
            return res;
        }else{
            TemplateBuilder tb = new TemplateBuilder("tplForClass", stringTemplateLocation);
            HashMap<String,Object> args = new HashMap<String,Object>();
            if(stringTemplateParameter != null)
                args.putAll(stringTemplateParameter);
            // Children go in after the parameters, so a child whose cut-off id equals a parameter
            // key replaces that parameter.
            for (FComponent c : getComponents()) 
                args.put(c.getCutOffId(), c.htmlAnchor());
            return tb.renderTemplate(args);
        }
            
    }

    @Override
    public void clearValue() {
        for (FComponent c: getComponents()) 
            c.clearValue();
    }
    
    /*
     * Finds a component by its id in this container by recursively
     * traversing through all contained components.
     */
    public FComponent getComponent(String id) {
        FComponent res = null;
        for (FComponent c: getComponents())    {
            // Depth-first: a direct child with a matching id wins before any descendant is
            // searched; returns null when nothing matches.
            if (c.getId().equals(id)) 
                return c;
            if (c instanceof FContainer) {
                res = ((FContainer) c).getComponent(id);
                if (res!=null) 
                    return res;
            }
        }
        return res;
    }

    /**
     * Reads a list of values, one for each component of this collection. 
     * If the component is another FContainer, the values will be read 
     * recursively.
     */
    @Override
    public Object returnValues() {
        List<Object> values = new ArrayList<>();
        if (subComponentRegistry.getComponents()!=null) {
            for (FComponent comp : subComponentRegistry.getComponents()) {
                values.add(comp.returnValues());
            }
        }
        return values;
    }

    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        // Setting a title always switches the simple header on.
        this.drawHeader(true);
        this.title = title;
    }
    
    /**
     * get the footer HTML
     */
    public String getFooter() {
        if(drawFooter)
            return "<div class=\"tablefoot containerfooter\">"+footerString+"</div>";   

        return "";
    }

    /**
     * @return the header HTML or an empty string if no header is drawn
     */
    protected String getHeaderAsString() {
        XMLBuilder.Element header = getHeader();
        if(header == null)
            return "";
        else
            return header.toString();
    }
    
    /**
     * Returns the container's (advanced) header element (without any further styles) or null if
     * not header should be displayed.
     */
    public XMLBuilder.Element getHeader() {
        String clazz = null;
        // The advanced header takes precedence over the simple one; with neither flag set the
        // clazz stays null and no header is drawn.
        if (drawAdvHead) clazz = "tablehead3";
        else if (drawHead) clazz = "tablehead1";        
        return getHeader(clazz, this.getTitle());
    }
    
    private XMLBuilder.Element getHeader(String clazz, String title) {
        if(clazz == null)
            return null;
        
        // With an empty title, "tablehead1" yields the class "tablehead1 tablehead1empty".
        String emptyHead = StringUtil.isNullOrEmpty(title) ?  " " + clazz + "empty" : "";
            
        // clazz+emptyHead as class improves styling for contains without a header set            
        XMLBuilder.Element ele = new XMLBuilder.Element("div", new XMLBuilder.Attribute("class", clazz+emptyHead));
        ele.addChild(new XMLBuilder.Element("div", new XMLBuilder.Attribute("class", clazz+"left")));
        XMLBuilder.Element centerEle = new XMLBuilder.Element("div", new XMLBuilder.Attribute("class", clazz+"center"));
        XMLBuilder.Element innerEle = new XMLBuilder.Element("div");
        innerEle.text(title);
        centerEle.addChild(innerEle);
        ele.addChild(centerEle);
        ele.addChild(new XMLBuilder.Element("div", new XMLBuilder.Attribute("class", clazz+"right")));
        return ele;
    }
    
    /**
     * returns the background column if rendering is enabled
     */
    public String getBackgroundColumn() {
        String res = "";
        
        if(drawColumnBackGround)
            res+= getHeader("tablehead2","").toString();
        
        return res;
    }

    @Override
    public void onPoll(String argument) {
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        // POLL events go to onPoll, which does nothing here; all other types are handled by the
        // superclass.
        switch (event.type) {
        case POLL:
            onPoll(event.getArgument());
            break;
        default:
            super.handleClientSideEvent(event);
            break;
        }
        
    }
    
    /**
     * set footer String and draw footer
     * @param footerString
     */
    public void setFooterText(String footerString){
        // Setting footer text always switches the footer on.
        drawFooter(true);
        this.footerString= footerString;            
    }

    public String getBorder(String content) {
        if(drawBorder)
            return "<div class=\"container\">"+content+"</div>";
        
        return content;
    }
    
    public void drawHeader(boolean drawHeader) {
        this.drawHead = drawHeader;
    }
    
    public void drawFooter(boolean drawFooter) {
        this.drawFooter = drawFooter;
    }
    
    public String getFooterString() {
        return footerString;
    }
    
    public void drawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder; 
    }
    
    public void drawColumnBackground(boolean drawColumnGrey) {
        this.drawColumnBackGround = drawColumnGrey;
    }

    public void drawAdvHeader(boolean drawAdvHead) {
        this.drawAdvHead = drawAdvHead;
    }

    /**
     * recursive per default 
     */
    @Override
    public void populateView() {
        super.populateView();
        
        // The container populates itself before its children, recursing through nested containers.
        for(FComponent comp : getComponents()) {
            comp.populateView();
        }
    }

    @Override
    public void populateView(FClientUpdate.Prio priority) {
        super.populateView(priority);
        
        for(FComponent comp : getComponents()) {
            comp.populateView(priority);
        }
    }

    /**
     * get all subcomponents
     * @return
     */
    public Collection<FComponent> getComponents() {
        return subComponentRegistry.getComponents();
    }
    
    /**
     * get all subcomponents recursive
     */
    public Collection<FComponent> getAllComponents() {
        List<FComponent> res = new ArrayList<>();
        
        Collection<FComponent> cc = getComponents();
        // Pre-order: all direct children first, then each container's descendants in turn.
        res.addAll(cc);
        for(FComponent c : cc) {
            if(c instanceof FContainer)
                res.addAll(((FContainer)c).getAllComponents());
        }
        
        return res;
    }

    /**
     * Sets the overflow of this Container
     * @param overFlowContainer
     */
    public void setOverFlowContainer(boolean overFlowContainer)
    {
        // Content scrolls horizontally and is clipped vertically; false removes both style
        // entries.
        if(overFlowContainer){
            addStyle("overflow-x", "auto");
            addStyle("overflow-y", "hidden");
        } else{
            removeStyle("overflow-x");
            removeStyle("overflow-y");
        }
    }

    @Override
    public String getComponentid() {
        return getId();
    }
}
