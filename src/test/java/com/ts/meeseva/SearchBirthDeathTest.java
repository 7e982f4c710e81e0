package com.ts.meeseva;

import static org.junit.Assert.assertEquals;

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

	private static void searchFor(SearchBirthDeathDetails search, String year) {
		select(search, R.id.spin_birthdeath_District, 1);
		select(search, R.id.spin_birthdeath_Location, 2);
		select(search, R.id.spin_birthdeath_regunitid, 1);
		select(search, R.id.spin_birthdeath_gender, 1);
		type(search, R.id.edt_birthdeath_year, year);
		click(search, R.id.btn_birthdeathdetails_getdetails);
	}

	@Test
	public void birthsOfAnOfficeAreFound() {
		searchFor(search(1), "2014");
		assertEquals("ruid:1190201regno:101hosname:Area Hospitaldob:2014-03-12fn:Ramesh Goudmn:Padma"
				+ "add1:2-1 Bazar Streetgender:M", dialogMessage());
	}

	@Test
	public void deathsOfAnOfficeAreFound() {
		searchFor(search(2), "2013");
		assertEquals("ruid:1190201regno:301name:Venkatdtofdeath:2013-11-04fn:Narsimha Reddymn:Laxmi"
				+ "add1:3-4 Canal Roadgender:M", dialogMessage());
	}

	@Test
	public void searchNeedsADistrict() {
		SearchBirthDeathDetails search = search(1);
		click(search, R.id.btn_birthdeathdetails_getdetails);
		assertEquals("Please select district", dialogMessage());
	}
}
