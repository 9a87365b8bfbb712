package com.elsatix.ajax.components.configuration;

import com.elsatix.ajax.components.configuration.PropertyManager.ConfigEntry;
import com.elsatix.config.ConfigDoc;
import com.elsatix.config.ConfigDoc.Type;
import com.elsatix.util.StringUtil;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Helper to update data config options. Basic functionality: Writer
 * creates a file with updated properties. It is based on the implementation
 * of {@link PropertyManager}.
 *
 */
public class PropertyWriter
{
	protected PropertyManager propertyManager;
	
	/**
	 * Element as computed by {@link #computeProperties(PropertyManager, PropertyRenderer)}
	 */
	public static class Property
	{
		public final String propName;
		public final String oldValue;
		public final String newValue;
		public final Type type;
		public final boolean changed;
		
		public Property(String propName, String oldValue, String newValue, Type type, boolean changed)
		{
			this.propName = propName;
			this.oldValue = oldValue;
			this.newValue = newValue;
			this.type = type;
			this.changed = changed;
		}
	}
	

  /**
   * Computes the properties to be written
   * 
   * @param propertyManager
   * @param propertyRenderer
   * @return
   * @throws Exception
   */
  public final List<Property> computeProperties(PropertyManager propertyManager, PropertyRenderer propertyRenderer) throws Exception
  {
    // getConfiguration reads comments through this field, so computeProperties must run before it.
    this.propertyManager = propertyManager;

    List<ConfigEntry> allProps = propertyManager.getConfigurationProperties();

    List<Property> res = new ArrayList<Property>();

    for (ConfigEntry ce : allProps)
    {
      /*
       * If property is not in edit mode, then the editor is not shown and 
       * PropertyRenderer.getNewValue(..) returns null
       */
      String newValue = propertyRenderer.getNewValue(ce.getPropertyName());
      boolean changed = false;
      // A null value means no editor was shown for the property.
      if (newValue == null)
      {
        // No editor shown - just keep old value
        changed = false;
        newValue = ce.getOldValue();
      }
      else
        changed = isChanged(ce, newValue);

      /*
       * No write in config if property comes from src code with no overwrite
       */
      if (!ce.isFromConfigProp() && !changed)
        continue;

      // Only changed values go through getValue and validation; unchanged ones are written as they
      // were.
      if (changed)
      {
        newValue = getValue(ce, newValue);
        validateBeforeWrite(ce, newValue);
      }

      Property p = new Property(ce.getPropertyName(), ce.getOldValue(), newValue, ce.getType(), changed);
      res.add(p);

    }

    return res;
  }
  
	
	
	protected String outputPath = "config.prop";
	
	/**
	 * Define the output path of the properties file.
	 * 
	 * @param outputPath
	 */
	public void setOutputPath(String outputPath)
	{
		this.outputPath = outputPath;
	}
	
	
	/**
	 * @return the output path of property file set via {@link #setOutputPath(String)}
	 */
	public String getOutputPath()
	{
		return outputPath;
	}
	
	/**
	 * @param properties the list of properties to write, as computed by {@link #computeProperties(PropertyManager, PropertyRenderer)} 
	 * @throws IOException 
	 */
	public void write(List<Property> properties) throws IOException
	{
		try (FileOutputStream out = new FileOutputStream(new File(outputPath))) {
			// The content is always encoded as UTF-8, and the whole file is replaced.
			out.write(getConfiguration(properties).getBytes("UTF-8"));
			out.flush();
		}
	}


	/**
	 * Builds the configuration file content for the given properties.
	 * 
	 * @param properties
	 * @return
	 */
	public String getConfiguration(List<Property> properties)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getDatetimeLog());

		for(Property p : properties)
		{
			// append comment
			String comment = propertyManager.getComment(p.propName);
			// The comment is written even when the value line below is skipped.
			if (comment != null)
				sb.append(comment).append("\r\n");

			// append prop=value line
			if (StringUtil.isNullOrEmpty(p.newValue))
				continue;

			// Backslashes are doubled before newlines are escaped. In the reverse order the
			// backslash of each inserted "\n" would be doubled too. Example: a\b, newline, c
			// becomes a\\b\nc.
			String name = p.propName.replace("\\", "\\\\");
			String value = p.newValue.replace("\\", "\\\\");
			value = escapeMultiLineInput(value);

			sb.append(name).append("=").append(value).append("\r\n");
		}
		
		return sb.toString();
	}
	

	
	protected void validateBeforeWrite(ConfigEntry cfg, String newValue) throws Exception
	{
		Class<?> runtimeType = cfg.getRuntimeType();
		validateConfigOption(cfg.getConfigDoc(), newValue, runtimeType);
	}
    

	
	/**
	 * Throws an exception if newValue is not a meaningful value for the 
	 * respective documentation and return type
	 * @throws Exception 
	 */
	public static void validateConfigOption(ConfigDoc configDoc, String newValue, Class<?> returnType) throws Exception
	{
		if(configDoc == null)
			throw new IllegalArgumentException("ConfigDoc is not set for Config Property");
		
		if(returnType == null)
			throw new IllegalArgumentException("ReturnType is not specified for Config Property");
		
		try
		{
			// Any string is accepted for String options.
			if(returnType.equals(String.class))
			{
				return;
			}
			else if(returnType.equals(boolean.class) || returnType.equals(Boolean.class))
			{
				/*
				 * Boolean.parseBoolean returns false for every invalid string
				 * Therefore no validation for boolean is given here
				 */
			   Boolean.parseBoolean(newValue);
			}
			else if(returnType.equals(int.class) || returnType.equals(Integer.class))
				new Integer(newValue);
			else if(returnType.equals(long.class) || returnType.equals(Long.class))
				new Long(newValue);
			else if(returnType.equals(byte.class))
				new Byte(newValue);
			else if(returnType.equals(short.class))
				new Short(newValue);
			else if(returnType.equals(float.class))
				new Float(newValue);
			else if(returnType.equals(double.class))
				new Double(newValue);
			else if(returnType.equals(char.class) || returnType.equals(Character.class))
				Character.valueOf(newValue.charAt(0));
			
			/*
			 * Array Checks
			 */
			else if(returnType.equals(String[].class))
			{
				// no validation needed
			}
			else if(returnType.equals(Integer[].class))
			{
				// String.split treats the separator as a regular expression and drops trailing
				// empty tokens. An empty middle token, as in "1,,2", fails the Integer parse.
				String[] entries = newValue.split(configDoc.separator());
				for(String entry : entries)
					new Integer(entry);
			}
			
			/*
			 * Enum Check
			 */
			else if(returnType.isEnum())
			{
				Enum<?>[] validValues = configDoc.enumerationClass().getEnumConstants();
						
				// Iterables.find throws NoSuchElementException when no constant matches, ignoring
				// case. The catch below reports that as a validation failure.
				Iterables.find(Arrays.asList(validValues), new Predicate<Enum<?>>()
				{
					@Override
					public boolean apply(Enum<?> entry)
					{
						return entry.name().toUpperCase().equals(newValue.toUpperCase());
					}
				});
			}
			else 
			{
				// instantiate via the String constructor
			  returnType.getConstructor(String.class).newInstance(newValue);
			} 
		}
		catch(Throwable e)
		{
		  throw new Exception("Validation failed: Illegal value for " + configDoc.name() + ", was '" + newValue + "', expected type: " + returnType.getSimpleName(), e);
		}
	}

	
	/**
	 * Takes a value from a property and formats it for representation,
	 * for instance, in the UI. 
	 * 
	 * @param val
	 * @return formatted representation like "value", [unset] if null or [empty] if empty
	 */
	public static String formatConfigValueForDisplay (Object val)
	{
    // A null value gives [unset], an empty text gives [empty], and anything else is quoted.
    // Collections and arrays are joined by commas: [a, b] gives "a,b" in quotes.
    if (val == null)
      return "[unset]";
    
    String valueString = null;
    if (val instanceof Collection<?>)
      valueString = StringUtils.join((Collection<?>)val, ",");
    else if (val instanceof Object[])
      valueString = StringUtils.join((Object[])val, ",");
    else
      valueString = val.toString();
    
    if (valueString.isEmpty())
      return "[empty]";
    
    return "\"" + valueString + "\"";
    
	}
	
	
	// --------------------- Default implementations that can be overridden -------------
	
/**
	 * This method generates a simple string indicating the current
	 * date for creating a new configuration file.
	 * 
	 * @return
	 */
	protected String getDatetimeLog()
	{
		// The header lines start with #, so they are comments in properties format. The timestamp
		// uses the default locale.
		return "#saved from UI\r\n#on " + DateFormat.getDateTimeInstance().format(new Date()) + "\r\n";
	}

	
	/**
	 * Retrieve the value used for writing.
	 * Default implementation is property value. Subclasses need to define behavior (i.e. default) here.
	 * 
	 * @param cfg
	 * @return value used for writing
	 */
	protected String getValue(ConfigEntry cfg, String newValue) throws Exception
	{
		return newValue;
	}
	
	
	
	/**
	 * Determines whether new value of a config entry is changed.
	 * Default implementation checks string equality. Subclasses may implement
	 * some other strategy.
	 * 
	 * @param cfg
	 * @param value the new value of cfg
	 * @return
	 */
	protected boolean isChanged(ConfigEntry cfg, String newValue)
	{
		// The old value must be non-null here.
		if (cfg.getOldValue().equals(newValue))
			return false;
		
		return true;
	}

	/**
	 * To avoid problems with Java properties we escape line
	 * separator with preceding \n. Also note:
	 * "However, for a key or element such as "tab:\t" the backslash must be retained" 
	 * because otherwise "replaceAll" would set this to "tab:t"
	 * 
	 * @param value
	 * @return
	 */
	static String escapeMultiLineInput(String value)
	{
    // \r\n comes first in the alternation, so a CRLF becomes one literal \n and not two. Example:
    // a, CRLF, b becomes a\nb.
    return value.replaceAll("(\\r\\n|\\r|\\n)", "\\\\n");
	}
	
	
}
