package com.elsatix.test.pages;

import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FMap;
import com.elsatix.ajax.components.FPage;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class GMapPage extends FPage {// demo for google maps

	public GMapPage(String id) {
		super(id);
	}

	@Override
	public void initializeComponents(HttpServletRequest request) {
		FContainer c = new FContainer("c");
		register(c);

		List<FMap.CoordinatesMarker> markers = new LinkedList<FMap.CoordinatesMarker>();

		// markers with a title while mouse over them...
		markers.add(new FMap.CoordinatesMarker("Test1", "", 49.003, 8.0));
		// Test2 and Test1 each differ from Test3 by 0.003 in one coordinate, so the three markers
		// sit close together.
		markers.add(new FMap.CoordinatesMarker("Test2", "", 49.000, 8.003));
		markers.add(new FMap.CoordinatesMarker("Test3", "", 49.000, 8.000));

		// markers with a popup description on a click event
		List<FMap.AddressMarker> addressMarkers = new LinkedList<FMap.AddressMarker>();
		addressMarkers.add(new FMap.AddressMarker("Test4", "", "69190 Walldorf, Germany"));

		// The coordinate markers and the address markers go into the map as separate lists.
		c.add(new FMap("map4", markers, addressMarkers));

	}

}
