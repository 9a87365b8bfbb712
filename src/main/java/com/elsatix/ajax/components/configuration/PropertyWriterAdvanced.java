/*
 * Writes the computed properties to the live config's source path while holding the config's save
 * lock. It then logs one line per changed property and reloads the config; write failures go to
 * onError and skip logging and reload.
 */
package com.elsatix.ajax.components.configuration;

import com.elsatix.config.Config;
import com.elsatix.config.ConfigDoc;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.apache.log4j.Logger;

/**
 * PropertyWriter that logs changes
 * 
 *
 */
public class PropertyWriterAdvanced extends PropertyWriter
{   
    private static final Logger logger = Logger.getLogger(PropertyWriterAdvanced.class.getName());
    
	protected void log(String message)
	{
    logger.info(message);
	}
	
	protected void onError(Exception e)
	{
	  logger.fatal("Could not write configuration: ", e);
	}
	
	protected void onStart()
	{
		log("Updating config options");
	}
	
	protected void onEnd()
	{
		log("Updated config options");
	}
	

	@Override
	public void write(List<Property> properties) throws IOException
	{
		Config config = Config.getConfig();
		String path = config.getSourcePath();
		// Falls back to the same default file name that PropertyWriter starts with.
		if (path == null)
			path = "config.prop";
		
		setOutputPath(path);
		
		onStart();
		
		Lock saveLock = config.getSaveLock();
		try
		{
		  saveLock.lock();
		  super.write(properties);
		}
		catch (Exception e)
		{  
		   onError(e);
		   // Returning here means no change is logged and no reload happens after a failed write.
		   return;
		}
		finally
		{
		  saveLock.unlock();
		}
		
		for (Property p : properties)
		{
			if (!p.changed)
				continue;
			
			String jobInfo;
			// Password values are masked so neither the old nor the new value reaches the log.
			if (p.type == ConfigDoc.Type.PASSWORD)
				jobInfo = "Updated password <i>" + p.propName + "</i>: ****";
			else
				jobInfo = "Updated <i>" + p.propName + "</i> from " + 
								formatConfigValueForDisplay(p.oldValue) + " to " + formatConfigValueForDisplay(p.newValue);
			log(jobInfo);
		}
		
		Config.reloadConfig();
		
		onEnd();
	}
}
