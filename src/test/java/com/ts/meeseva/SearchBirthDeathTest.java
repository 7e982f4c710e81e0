/*
 * Opens the search screen from the birth and death certificate form and checks the results shown
 * in a dialog. The tests cover births, deaths and a search with exactly one match, plus the office
 * list reloading on a district change and the refusal when no district is chosen. `search` picks
 * the service type, where 1 is used for births and 2 for deaths, then presses search. `searchFor`
 * picks district 1, a location type, office 1, a gender and a year before asking for the details.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.ts.meeseva.activities.CDMABirth;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.SearchBirthDeathDetails;

import org.junit.Test;

public class SearchBirthDeathTest extends AppCase {

	/** The search screen opened from the certificate form for that service type. */
	private SearchBirthDeathDetails search(int serviceType) {
		installDatabase();
		CDMABirth form = open(CDMABirth.class);
		select(form, R.id.spin_birthdeath_servicetype, serviceType);
		click(form, R.id.btn_birthdeath_search);
		return next(form, SearchBirthDeathDetails.class);
	}

	/**
	 * All choices are spinner positions. Gender 1 gives the M records and 2 the F record, as the
	 * expected results show.
	 */
	private static void searchFor(SearchBirthDeathDetails search, int location, int gender, String year) {
		select(search, R.id.spin_birthdeath_District, 1);
		select(search, R.id.spin_birthdeath_Location, location);
		select(search, R.id.spin_birthdeath_regunitid, 1);
		select(search, R.id.spin_birthdeath_gender, gender);
		type(search, R.id.edt_birthdeath_year, year);
		click(search, R.id.btn_birthdeathdetails_getdetails);
	}

	@Test
	public void birthsOfAnOfficeAreFound() {
		searchFor(search(1), 2, 1, "2014");
		// Each match is one line of name:value pairs with no separator between fields, and matches
		// are joined by "\n". Here two births of office 1190201 in 2014 are expected, in that
		// order.
		assertEquals("ruid:1190201regno:101hosname:Area Hospitaldob:2014-03-12fn:Ramesh Goudmn:Padma"
				+ "add1:2-1 Bazar Streetgender:M\n"
				+ "ruid:1190201regno:102hosname:Area Hospitaldob:2014-06-02fn:Mohan Raomn:Sunitha"
				+ "add1:5-3 Fort Roadgender:M", dialogMessage());
	}

	@Test
	public void theOnlyOfficeAndTheOnlyMatchAreFound() {
		// Location type 3 with gender 2 and year 2015 must give exactly one line and no trailing
		// newline.
		searchFor(search(1), 3, 2, "2015");
		assertEquals("ruid:1190301regno:401hosname:Government Hospitaldob:2015-02-14fn:Srinivas Raomn:Lakshmi"
				+ "add1:4-7 Market Roadgender:F", dialogMessage());
	}

	@Test
	public void deathsOfAnOfficeAreFound() {
		// The same office and gender as the births test, but service type 2 gives the death fields
		// instead (name, dtofdeath).
		searchFor(search(2), 2, 1, "2013");
		assertEquals("ruid:1190201regno:301name:Venkatdtofdeath:2013-11-04fn:Narsimha Reddymn:Laxmi"
				+ "add1:3-4 Canal Roadgender:M\n"
				+ "ruid:1190201regno:302name:Yadaiahdtofdeath:2013-12-19fn:Mallaiah Goudmn:Pochamma"
				+ "add1:9-9 Tank Bundgender:M", dialogMessage());
	}

	@Test
	public void anotherDistrictReloadsItsOffices() {
		SearchBirthDeathDetails search = search(1);
		select(search, R.id.spin_birthdeath_District, 1);
		select(search, R.id.spin_birthdeath_Location, 2);
		// Changing district after a location is chosen must replace the office list, so position 1
		// now shows an Armoor office.
		select(search, R.id.spin_birthdeath_District, 2);
		Spinner offices = (Spinner) search.findViewById(R.id.spin_birthdeath_regunitid);
		assertEquals("Armoor Municipal Office", offices.getItemAtPosition(1));
	}

	@Test
	public void searchNeedsADistrict() {
		SearchBirthDeathDetails search = search(1);
		// With nothing selected, the district is the first thing checked and the search is refused
		// with its message.
		click(search, R.id.btn_birthdeathdetails_getdetails);
		assertEquals("Please select district", dialogMessage());
	}
}
