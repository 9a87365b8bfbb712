package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.util.DateUtil;
import com.elsatix.util.Pair;
import com.elsatix.util.StringUtil;
import com.elsatix.util.UnitConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.Logger;

/**
 * This class is a wrapper for a popup-calendar based on jQuery Calendar.
 * This calendar is used to select a date or date intervals.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "EI_EXPOSE_REP", justification = "Checked")
public class FDatePicker extends FComponent{

    /**
     * The Java pattern dateFormat and the jQuery pattern dateFormatjQuery must describe the same
     * layout. Day strings built by convertDates are compared with jQuery-formatted days in
     * beforeShowDay.
     */
    private static final Logger logger = Logger.getLogger(FDatePicker.class.getName());

    protected FTextInput2 dateInputField;

    private FContainer datepickerDiv;

    /* the current date to compute the minimum date, maximum date and the preselected date if set in advance */
    private Date currentDate;

    /* defines the date format which should be used, default: dd.MM.yyyy */
    private String dateFormat = "dd.MM.yyyy";
    /**
     * Computed once from the default pattern ("dd.MM.yyyy" gives 10); setDateFormat does not
     * update it.
     */
    private int inputLength = dateFormat.length();

    /* jQuery Calendar needs other initials */
    private String dateFormatjQuery = "dd.mm.yy";
    
    /* min / max date before today or after today */
    private Integer minDate;  // could also be negative integers
    /**
     * minDate and maxDate are day offsets counted from today, matching jQuery's numeric
     * minDate/maxDate options.
     */
    private Integer maxDate;  // could also be negative integers

    /* selectable or unselectable dates */
    protected Pair<List<Date>, Boolean> specialDates = null;
    
    /* animation type when clicking input field   */
    private DatePickerAnim anim = DatePickerAnim.DROP;
    
    /* preselected date, will be displayed in the input field*/
    private Integer preselectedDate = null;
    private String selectedDateString;

    /* display week of the year in popup */
    private boolean showWeekOfTheYear = false;

    /* inline date picker */
    private boolean inlineDatePicker = false;

    public FDatePicker(String id) {
        this(id, new Date());
    }

    public FDatePicker(String id, Date date) {
        super(id);
        currentDate = date;
        // The input field id is this id plus "_dateInputField", e.g. "d1_dateInputField".
        dateInputField = new FTextInput2(id + "_dateInputField");
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        // The argument of any event is taken as the new date text, and onchange runs afterwards.
        selectedDateString = event.getArgument();
        onchange();
    }

    @Override
    public String getValue() {
        return selectedDateString;
    }

    @Override
    public void setValue(String value) {
        this.selectedDateString = value;
    }

    /**
     * triggered if the selected date changed
     */
    protected void onchange() {
        
    }

    public enum DatePickerAnim {
        NONE("none"), SHOW("show"), DROP("drop"), Fold("fold"), SLIDE_DOWN("slideDown");

        private final String value;

        private DatePickerAnim(String value) {
            this.value = value;
        }

        private String value() {
            return value;
        }
    }

    /**
     * Defines a animation for the popup calendar. The default value is <code>DatePickerAnim.DROP</code>.
     * @param anim The animation for the date picker.
     */
    public void setAnimation(DatePickerAnim anim) {
        this.anim = anim;
    }

    private String formatPreselection() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        SimpleDateFormat sdf = new SimpleDateFormat(this.getDateFormat());
        // Shifts currentDate by the day offset; offset 5 gives the day five days after
        // currentDate, formatted with dateFormat.
        cal.add(Calendar.DAY_OF_YEAR, preselectedDate);
        return sdf.format(cal.getTime());
    }

    protected String getRenderOptions() {
        StringBuffer options = new StringBuffer();
        // The first option carries no leading comma; every later option adds ", key:'value'", e.g.
        // "dateFormat: 'dd.mm.yy', minDate:'-3'".
        options.append("dateFormat: '" + this.getDateFormatjQuery() + "'");
        if (minDate != null) {
            options.append(addOption("minDate", minDate));
        }
        if (maxDate != null) {
            options.append(addOption("maxDate", maxDate));
        }
        if (anim != DatePickerAnim.NONE) {
            // NONE leaves showAnim out entirely instead of passing "none".
            options.append(addOption("showAnim", anim.value()));
        }
        options.append(addOption("showWeek", showWeekOfTheYear));
        if (preselectedDate != null) {
            // preselectedDate counts from currentDate, the option from today, like minDate and maxDate.
            options.append(addOption("defaultDate", DateUtil.getDifferenceInFullDays(new Date(), currentDate) + preselectedDate));
        }
        if (specialDates != null) {
            // An enabled list (snd true) makes a day selectable only when it is found (!= -1); a
            // disabled list makes it selectable only when it is missing.
            String operator = specialDates.snd ? "!=" : "==";
            options.append(", beforeShowDay : function(date)" +
                      "{var string = jQuery.datepicker.formatDate('" + this.getDateFormatjQuery() + "', date); " +
                            "return [jQuery( '#" 
                              + this.getInputFieldID() + "').data('specialDates').indexOf(string) " + operator + " -1 ]" 
                 + "}");
        }
        
        return options.toString();
    }
    
    @Override
    public String render() {
        // Must be assigned before getInputFieldID is used below, because inline mode reads this
        // container's id.
        datepickerDiv = new FContainer(getId());
        
        String options = getRenderOptions();
        
        dateInputField.setValueWithoutRefresh(selectedDateString);
        dateInputField.enablesuggestions=false;
        dateInputField.setSize(this.inputLength);
        dateInputField.enabled = this.getEnabled();
        
        // ensure that the ID displayed within the jQuery data field always matches
        // either the input field or the container, depending on the setting
        String inputFieldId = getInputFieldID();
        
        // Queued ahead of the datepicker initialisation at the same priority, so the data is
        // present when beforeShowDay runs.
        if(specialDates!=null)
            addAdditionalData("specialDates", convertDates(specialDates.fst));
        
        if(inlineDatePicker){
            // the inline picker has no input field, so the selection is
            // reported to the server by an own onSelect event listener
            String onSelect = "jQuery( '#"+inputFieldId
                    +"').datepicker( {"+ options+", onSelect: function(dateText, inst) { catchEventId('"
                    +getId()
                    +"',5, dateText);}"+"});";
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, onSelect));
            return datepickerDiv.render();
        }
        else{ // show inputfield
            String onClose = "jQuery( '#"+inputFieldId
                    +"').datepicker( {"+ options+", onClose: function(dateText, inst) { catchEventId('"
                    +getId()
                    +"',5, dateText);}"+"});";
            addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, onClose));
            return dateInputField.render();
        }
    }
    
    protected void addAdditionalData(String fieldName, List<String> values) {
        StringBuffer data = new StringBuffer();
        data.append("jQuery( '#" + getInputFieldID() + "').data('" + fieldName + "', [");
        data.append(StringUtil.listToString(values, ","));
        data.append("]"+")");
        addClientUpdate(new FClientUpdate(FClientUpdate.Prio.VERYEND, data.toString()));
    }
    
    /**
     * get the escaped id of the inputfield 
     */
    protected String getInputFieldID() {
        String inputFieldId = inlineDatePicker ? datepickerDiv.getComponentid() : dateInputField.getComponentid();
        // The doubled backslash becomes a single one inside the JavaScript string, so jQuery
        // receives "a\.b" for id "a.b" and matches it literally.
        inputFieldId = inputFieldId.replace(".", "\\\\.");                                      // escape '.'
        inputFieldId = inputFieldId.replace(" ", "\\\\ ");                                      // escape ' '
        return inputFieldId;
    }
    
    
    public String addOption(String key, Object value) {
        // Strings are quoted; booleans and numbers are written as they are, e.g. ", showWeek:false".
        return ", " + key + ":" + (value instanceof Boolean || value instanceof Number ? value : "'" + value + "'");
    }


    /**
     * get the difference between chosen day and the current date in days
     * 
     * @return days from now
     * 
     */
    public int getDaysFromNow() {
        
        Date selectedDate = parseDateString();
        if(selectedDate==null) 
            return 0;
        
        long t = selectedDate.getTime() - currentDate.getTime();
        double numberOfDays = UnitConverter.convertInputTo(t, UnitConverter.Unit.MILLISECONDS,
                UnitConverter.Unit.DAYS);
        // Rounds up, so any partial day counts: 1.2 days gives 2, -0.5 gives 0. Returns 0 when no
        // date can be determined.
        return (int) Math.ceil(numberOfDays);

    }
    
    /**
     * 
     * @return selected date by the user as java.util.Date 
     */
    public Date parseDateString() {
        // With no text, the preselected offset from currentDate is used; null is returned if no
        // offset is set either.
        if(selectedDateString==null || selectedDateString.length() == 0) {
            if (preselectedDate == null)    
                return null;
            
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.DAY_OF_YEAR, preselectedDate);
            return cal.getTime();
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat(this.getDateFormat());
        try {
            return sdf.parse(selectedDateString);
        } catch (ParseException e) {
            logger.warn("Date could not be parsed",e);
            return null;
        }
    }

    /**
     * get the minimal date relativ to the current date in days.
     * 
     * @return the minimal date
     */
    public int getMinDate() {
        // An unset bound is reported as Integer.MIN_VALUE (no lower limit).
        return minDate == null ? Integer.MIN_VALUE : minDate;
    }

    /**
     * set the minimal date relativ to the current date in days.
     * 
     * @param minDate
     */
    public void setMinDate(int minDate) {
        // The argument counts from currentDate; the gap between today and currentDate is added
        // because the stored value counts from today.
        this.minDate = DateUtil.getDifferenceInFullDays(new Date(), currentDate) + minDate;
    }

    /**
     * set the minimal date as absolute date
     * 
     * @param minDate
     */
    public void setMinDate(Date minDate) {
        // null clears the bound, so no minDate option is rendered.
        if(minDate==null)
            this.minDate = null;
        else
            setMinDate(DateUtil.getDifferenceInFullDays(currentDate, minDate));
    }

    /**
     * get the maximal date relativ to the current date in days.
     * 
     * @return the maximal selectable date
     */
    public int getMaxDate() {
        return maxDate == null ? Integer.MAX_VALUE : maxDate;
    }

    /**
     * set the maximal date
     * 
     * @param maxDate
     */
    public void setMaxDate(int maxDate) {
        this.maxDate = DateUtil.getDifferenceInFullDays(new Date(), currentDate) + maxDate;
    }

    /**
     * set the maximal date
     * 
     * @param maxDate
     */
    public void setMaxDate(Date maxDate) {
        if(maxDate==null)
            this.maxDate = null;
        else
            setMaxDate(DateUtil.getDifferenceInFullDays(currentDate, maxDate));
    }

    /**
     * get the preselected date / day
     * 
     * @return pre selected date
     */
    public int getPreselectedDate() {
        return preselectedDate == null ? 0 : preselectedDate;
    }

    /**
     * set a pre selected date. The date will be displayed in the input field.
     * 
     * @param preselectedDate
     */
    public void setPreselectedDate(int preselectedDate) {
        this.preselectedDate = preselectedDate;
        // Overwrites any value the user entered with the formatted preselection.
        selectedDateString = formatPreselection();
    }
    
    /**
     * set a pre selected date. The date will be displayed in the input field.
     * 
     * @param preselectedDate
     */
    public void setPreselectedDate(Date preselectedDate) {
        if (preselectedDate != null) {
            int days = DateUtil.getDifferenceInFullDays(currentDate, preselectedDate);
            setPreselectedDate(days);
        } else
            this.preselectedDate = null;
    }

    /**
     * 
     * @param enabledDates list with dates which are selectable
     */
    public void setEnabledDates(List<Date> enabledDates) {

        // Enabled and disabled lists exclude each other; replacing a list of the same kind is
        // allowed, and resetSpecialDates must be called before switching kinds.
        if (specialDates != null && !specialDates.snd)
            throw new IllegalArgumentException(
            		"Can't set enabled dates because disabled dates are already configured!");
        
        specialDates = new Pair<>(enabledDates, true);
        
    }
    
    /**
     * @param disabledDates list of dates which are not selectable
     */
    public void setDisabledDates(List<Date> disabledDates) {
        
        if (specialDates != null && specialDates.snd)
            throw new IllegalArgumentException(
            		"Can't set disabled dates because enabled dates are already configured!");
        
        specialDates = new Pair<>(disabledDates, false);
        
    }
    
    /**
     * clears the specialDates field
     */
    public void resetSpecialDates() {
        specialDates = null;
    }
    
    private List<String> convertDates(List<Date> dates) {
        FastDateFormat fastFormatter = FastDateFormat.getInstance(dateFormat);
        List<String> convertedDates = new ArrayList<>();
        for (Date date : dates) {
            // Each date is wrapped in single quotes so the joined list forms a JavaScript array of
            // strings, e.g. ['01.02.2000','03.02.2000'].
            convertedDates.add("\'" + fastFormatter.format(date) + "\'");
        }
        return convertedDates;
    }


    public boolean isShowWeekOfTheYear() {
        return showWeekOfTheYear;
    }

    public void setShowWeekOfTheYear(boolean showWeekOfTheYear) {
        this.showWeekOfTheYear = showWeekOfTheYear;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * @param dateFormat the date format to set, see SimpleDateFormat for strings.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateFormatjQuery() {
        return dateFormatjQuery;
    }

    /**
     * @param dateFormatjQuery the date format to set, see jQuery's formatDate() for strings.
     */
    public void setDateFormatjQuery(String dateFormatjQuery) {
        this.dateFormatjQuery = dateFormatjQuery;
    }

    public boolean isInlineDatePicker() {
        return inlineDatePicker;
    }

    public void setInlineDatePicker(boolean inline) {
        this.inlineDatePicker = inline;
    }

    public int getInputLength() {
        return inputLength;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }
    
    @Override
    public Object returnValues() {
        return this.parseDateString();
    }

    public void setValidator(FForm.Validator validator) {
        this.dateInputField.setValidator(validator);
    }
    
    public Boolean isValid(){
        // Validity depends only on the input field's validator, even in inline mode.
        return this.dateInputField.validate();
    }
}
