package com.elsatix.ajax.components.configuration;

import com.elsatix.ajax.components.FAbstractTextInputWithAutosuggestion;
import com.elsatix.ajax.components.FComboBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FMultiTextfieldInput;
import com.elsatix.ajax.components.FTextArea;
import com.elsatix.ajax.components.FTextInput2;
import com.elsatix.ajax.components.configuration.PropertyManager.ConfigEntry;
import com.elsatix.config.ConfigDoc;
import com.elsatix.config.ConfigDoc.Type;
import com.elsatix.util.Pair;
import com.elsatix.util.StringUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * An impl of {@link PropertyRenderer} that supports the following features:
 * <ul>
 *    <li>It renders a table with three columns (property name, input field and description).
 *        The input field has appropriate controls based on the information its {@link ConfigDoc}.
 *    </li>
 *    <li>It populates a Map with all the properties displayed in a row, where the key is the
 *        property name and the FComponent is the actual rendered input component to be
 *        retrieved by the user.
 *    </li>
 *    <li> It performs field validation on demand.</li>
 * </ul>
 *
 *
 */
public class PropertyRendererImpl implements PropertyRenderer {

  /**
   * A field that can be displayed or exported for a {@link PropertyRenderer}.
   */
  public static enum Field {
    PROPERTY_NAME,
    CATEGORY,
    INPUT_FIELD,
    DESCRIPTION,
    OLD_VALUE
  }

  /**
   * Maps a property name to the input component rendered for it. Only INPUT_FIELD cells fill it,
   * and a second row for the same name replaces the earlier component.
   */
  protected Map<String , FComponent> propToValue = new HashMap<String, FComponent>();

  private final List<Field> displayedFields;

  /**
   * The default constructor using {@link Field#PROPERTY_NAME}, {@link Field#INPUT_FIELD} and {@link Field#DESCRIPTION}.
   */
  public PropertyRendererImpl()
  {
    this(Field.PROPERTY_NAME, Field.INPUT_FIELD, Field.DESCRIPTION);
  }

  /**
   * Advanced constructor allowing to define the fields that should be displayed.
   * @param displayedFields
   */
  public PropertyRendererImpl(Field... displayedFields)
  {
    // The varargs array is null only when a caller passes an explicit null array.
    if (null == displayedFields || 0 == displayedFields.length)
      throw new IllegalArgumentException("No fields to be displayed have been provided");

    // Each INPUT_FIELD occurrence would add another component to the parent, while propToValue
    // keeps only the last one, so at most one is allowed.
    int count = 0;
    for (Field f : displayedFields)
      if (Field.INPUT_FIELD == f)
        ++count;

    if (count > 1) throw new IllegalArgumentException("At most one occurrence of '" + Field.INPUT_FIELD + "' is supported, but " + count + " were found in: " + Arrays.toString(displayedFields));

    
    // Arrays.asList is backed by the caller's array, so later writes to that array still show
    // through this unmodifiable view.
    this.displayedFields = Collections.unmodifiableList(Arrays.asList(displayedFields));
  }

  public Iterable<Field> getDisplayedFields()
  {
    return this.displayedFields;
  }
  
  
  @Override
  public String getNewValue(String propertyName)
  {
    // Null marks a property without an input field; PropertyWriter then keeps the old value.
    if (!propToValue.containsKey(propertyName))
      return null;
    
    return propToValue.get(propertyName).getValue();
  }

  @Override
  public String getStringTemplateClass()
  {
    return "com/elsatix/ajax/components/configuration/configTab";
  }
  
  /**
   * Validate numbers, ignore null.
   */
  private static class NumberAndNullValidator extends FForm.NumberValidator
  {
    @Override
    public boolean validate (FComponent c)
    {
      // An empty row counts as valid, so blank entries in an integer array pass; anything else
      // must satisfy NumberValidator.
      if (StringUtil.isNullOrEmpty(c.returnValues().toString()))
        return true;
      
      return super.validate(c);
    }
    
  }
  
  @Override
  public Row getRow (final ConfigEntry configEntry, FContainer parentContainer)
  {
    // Cells follow the order of displayedFields, so the constructor arguments fix the column
    // order.
    final List<String> items = Lists.newArrayListWithExpectedSize(displayedFields.size());
    
    // define the fields that should be shown
    for (Field field : displayedFields)
    {
      switch (field)
      {
        case PROPERTY_NAME: 
          items.add(configEntry.getPropertyName()); 
          break;
        case CATEGORY:
          items.add(configEntry.getCategory());
          break;
        case DESCRIPTION: 
          items.add(configEntry.getDescription()); 
          break;
        case OLD_VALUE: 
          items.add(configEntry.getOldValue());
          break;
        case INPUT_FIELD:
        {
          final FComponent inputComponent = getInputComponent(configEntry);
          // The row holds only the anchor markup. The component lives in the parent container and
          // is registered so getNewValue and validate can read it later.
          parentContainer.add(inputComponent);
          propToValue.put(configEntry.getPropertyName(), inputComponent);
          items.add( inputComponent.htmlAnchor().toString());
          break;
        }
        // Reached only if a Field constant is added without a case here.
        default: throw new IllegalArgumentException("Field type '" + field + "' is not yet supported.");
      }
    }
  
    return new Row(items.toArray(new String[items.size()]));
  }

  /**
   * Returns the input component matching the type of the given config entry.
   * 
   * @param configEntry
   * @return
   */
  private FComponent getInputComponent(ConfigEntry configEntry)
  {
    // A null type is treated as STRING, as in ConfigTypeInputFieldProducer.getInputComponent.
    // Every type must go to a producer that lists it, otherwise that producer throws
    // IllegalArgumentException.
    Type type = configEntry.getType() != null ? configEntry.getType() : ConfigDoc.Type.STRING;
    
    switch (type)
    {
      case ENUM:
        return ConfigTypeInputFieldProducer.ENUM_PRODUCER.getInputComponent(configEntry);
      case MULTILINE_TEXT:
        return ConfigTypeInputFieldProducer.MULTILINE_TEXT_PRODUCER.getInputComponent(configEntry);
      case STRINGARRAY:
      case INTEGERARRAY:
        return ConfigTypeInputFieldProducer.ARRAYS_PRODUCER.getInputComponent(configEntry);
      default:
        return ConfigTypeInputFieldProducer.DEFAULT_PRODUCER.getInputComponent(configEntry);
    }
  }
  
  public boolean validate (FTextInput2 inp2)
  {
    // Only Boolean.FALSE fails; a null result counts as valid.
    Boolean b = inp2.validate();
    if (BooleanUtils.isFalse(b))
        return false;
      return true;
  }

  
  @Override
  public boolean validate()
  {    
    // Stops at the first invalid field. Only FTextInput2 fields and the rows of
    // FMultiTextfieldInput are checked, so combo boxes and text areas are never validated here.
    for (FComponent inp : propToValue.values())
    {
      if (inp instanceof FTextInput2)
      {
        if (!validate((FTextInput2)inp))
          return false;
      }
      else if (inp instanceof FMultiTextfieldInput)
      {
        for (FComponent c : ((FMultiTextfieldInput)inp).getAllEditRows())
        {
          if (c instanceof FTextInput2)
            if (!validate((FTextInput2)c))
                return false;
        }
      }
    }
    
    return true;
  }
  
  /**
   * Produces an FComponent for a given config entry.
   * <p />
   * Thus, this producer is able to produce an FComponent instance for certain types 
   * (such as {@link com.elsatix.config.ConfigDoc.Type#STRINGARRAY}). It declares which types
   * are supported via {@link #getSupportedTypes()}.
   *
   */
  public static abstract class ConfigTypeInputFieldProducer
  {
    
    public static final ConfigTypeInputFieldProducer ARRAYS_PRODUCER = new ConfigTypeInputFieldProducer(Type.STRINGARRAY, Type.INTEGERARRAY)
    {
      @Override
      public FComponent doGetInputComponent (final ConfigEntry configEntry, final Type type)
      {
        // The random UUID gives each component its own id when several rows are rendered.
        FMultiTextfieldInput value = new FMultiTextfieldInput("tm" + UUID.randomUUID().toString(), "")
        {
          @Override
          public String getId()
          {
            // getId relies on getParent(), so the component must be added to a container before
            // its id is requested, as getRow does.
            return getParent().getCutOffId() + "_" + getCutOffId();
          }

          @Override
          protected FComponent createEditComponent(String id, String value)
          {
            FComponent createEditComponent = super.createEditComponent(id, value);
            if (createEditComponent instanceof FTextInput2) {
              FTextInput2 ti = (FTextInput2) createEditComponent;
              // STRINGARRAY rows are only marked valid. INTEGERARRAY rows get
              // NumberAndNullValidator, so an empty row is still accepted.
              switch(type) {
              case STRINGARRAY:
                ti.setInnerClazz("valid");
                break;
              case INTEGERARRAY:
                ti.setValidator(new NumberAndNullValidator());
                break;
              default:
                ti.setInnerClazz("valid");          
                break;
              }
            }
            return createEditComponent;
          }
          
          @Override
          public void initializeView()
          {
            // StringUtils.split treats every character of the separator as a delimiter and drops
            // empty tokens. With separator "," the old value "a,,b" gives the rows [a, b].
            List<String> rowEntries = Lists.newArrayList( StringUtils.split(configEntry.getOldValue(), configEntry.getConfigDoc().separator()) );
            setValue(rowEntries);
          }
          
          @Override
          public String getValue()
          {
            // Joins the rows with the same separator, so rows [a, b] are read back as "a,b".
            return StringUtils.join(returnValuesAsStrings(true), configEntry.getConfigDoc().separator());
          }
        };
        
        value.setEnabledWithoutRefresh(configEntry.isEditable());
        
        return value;
      }
    };
    
    
    public static final ConfigTypeInputFieldProducer ENUM_PRODUCER = new ConfigTypeInputFieldProducer(Type.ENUM)
    {
      @Override
      public FComponent doGetInputComponent (final ConfigEntry configEntry, final Type type)
      {
    
        // create an input field
        FComboBox entrySelector = new FComboBox("tc" + UUID.randomUUID().toString())
        {
          @Override
          public String getId()
          {
            return getParent().getCutOffId() + "_" + getCutOffId();
          }
          
          @Override
          public String getValue()
          {
            // Returns the selection as a string, which is what the validator compares against the
            // enum names.
            return returnValues().toString();
          }
        };
        
        
        // define selections
        Enum<?>[] enumConstants = configEntry.getConfigDoc().enumerationClass().getEnumConstants();
        final List<String> enumNames = Lists.newArrayList();
        
        for (Enum<?> constant : enumConstants) {
          entrySelector.addChoice(constant.name());
          enumNames.add(constant.name());
        }
        
        // The stored old value is preselected unchanged.
        entrySelector.setPreSelected(configEntry.getOldValue());
        entrySelector.setValidator(new FForm.Validator()
        {
          @Override
          public boolean validate(FComponent c)
          {
            // Accepts only exact, case-sensitive constant names.
            // PropertyWriter.validateConfigOption compares without regard to case.
            return enumNames.contains(c.getValue());
          }
        });
        
        //all elements in same width
        entrySelector.addStyle("width", "100%");
        entrySelector.addComponentStyle("width", "100%");
        
        // add comparator for predefined (natural) ordering
        final Comparator<String> namesComparator = Ordering.explicit(enumNames);
        entrySelector.setComparator(new Comparator<Pair<String, Object>>()
        {
          @Override
          public int compare (Pair<String, Object> o1, Pair<String, Object> o2)
          {
            return namesComparator.compare(o1.fst, o2.fst);
          }
        });

        entrySelector.setEnabledWithoutRefresh(configEntry.isEditable());
        
        return entrySelector;
      }
    };
    
    
    public static final ConfigTypeInputFieldProducer MULTILINE_TEXT_PRODUCER = new ConfigTypeInputFieldProducer(Type.MULTILINE_TEXT)
    {
      @Override
      public FComponent doGetInputComponent (final ConfigEntry configEntry, final Type type)
      {
        FTextArea textArea = new FTextArea("ta" + UUID.randomUUID().toString(), configEntry.getOldValue())
        {
          @Override
          public String getId()
          {
            return getParent().getCutOffId() + "_" + getCutOffId();
          }
        };
        textArea.setEnabledWithoutRefresh(configEntry.isEditable());
        // Shows five visible text rows.
        textArea.rows = 5;
        return textArea;
      }
    };
    
    
    
    public static final ConfigTypeInputFieldProducer DEFAULT_PRODUCER = new ConfigTypeInputFieldProducer(Type.STRING, Type.PASSWORD, Type.INTEGER,
                              Type.BOOLEAN, Type.STRING, Type.LONG, Type.EMAIL, Type.PATTERN, Type.GROOVY)
    {
      @Override
      public FComponent doGetInputComponent (final ConfigEntry configEntry, final Type type)
      {
        FTextInput2 value = new FTextInput2("ti" + UUID.randomUUID().toString(), configEntry.getOldValue())
        {
          @Override
          public String getId()
          {
            return getParent().getCutOffId() + "_" + getCutOffId();
          }
        };
        
        value.setEnabledWithoutRefresh(configEntry.isEditable());
        
        // BOOLEAN, LONG and INTEGER get validators. PASSWORD input is masked. Every other type,
        // including EMAIL and PATTERN, is only marked valid.
        switch (type)
        {
          case BOOLEAN:
            value.setValidator(new FForm.BooleanValidator());
            break;
          case LONG:
            value.setValidator(new FForm.LongValidator());
            break;
          case PASSWORD:
            value.setType(FAbstractTextInputWithAutosuggestion.ElementType.PASSWORD);
            value.setInnerClazz("valid");
            break;
          case INTEGER:
            value.setValidator(new FForm.NumberValidator());
            break;
          default:
            value.setInnerClazz("valid");
        }
        
        return value;
      }
    };
    
    
    
    
    /**
     * The list of supported types for this producer.
     */
    private final List<Type> supportedTypes;
    
    private ConfigTypeInputFieldProducer(Type... supportedTypes)
    {
      // A fixed-size list returned without copying, so callers cannot add or remove types.
      this.supportedTypes = Arrays.asList(supportedTypes);
    }
    
    /**
     * Returns the supported types for this producer.
     * 
     * @return list of supported types
     */
    public List<Type> getSupportedTypes()
    {
      return supportedTypes;
    }
    
    /**
     * Retrieves a configured UI input field that allows to represent a specific
     * type of config entry.
     * <p />
     * It extracts all relevant information from the provided configuration entry.
     * 
     * @param configEntry
     * @return the input field
     */
    public final FComponent getInputComponent(ConfigEntry configEntry)
    {
      // A null entry is rejected here. A null type falls back to STRING, so only a producer
      // listing STRING accepts such entries.
      if(configEntry == null) throw new IllegalArgumentException("The provided config entry is null");
      
      // TODO getType should never be null
      Type type = configEntry.getType();
      
      if (null == type)
        type = Type.STRING;
      
      // Ensures doGetInputComponent only ever receives a type this producer lists.
      if (!this.supportedTypes.contains(type))
        throw new IllegalArgumentException("This producer does not support the type '" + type + "'");
      
      return doGetInputComponent(configEntry, type);
    }
    
    /**
     * Implement to provide a configured UI input field.
     * <p />
     * This method is only called if the preconditions are fulfilled, that is the supplied
     * type is contained in the {@link #getSupportedTypes()} and the configEntry is not null. 
     * 
     * @param configEntry not null
     * @param type contained in the supported types
     * @return
     */
    public abstract FComponent doGetInputComponent(ConfigEntry configEntry, Type type); 
  }
  
}
