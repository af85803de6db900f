package unnamed;

/**
 * Finds elements among the children of a parent locator, scoped under this element's own locator.
 */
public class ElementFinder extends UiElement {
	public ElementFinder(Locator loc) {
		super(loc);
	}

	/**
	* Finds a child element under the parent locator whose text equals the specified value,
	* or which contains an element matching that text.
	* 
	* @category locator
	* @param parentLocator: parent locator description.
	* @param value: text value to match when locating.
	* 
	* @return the matching element
	* @throws ElementNotFoundException if no element matches
	*/	
	public UiElement findByText(Locator parentLocator, String value) throws ElementNotFoundException {
		ArgumentChecks.requireNonNull(parentLocator, value);
		if (value != null) {
			// The child count is read once, before the loop starts. Each index then gets its own
			// locator from findByIndex.
			int eleNum = countElements(parentLocator);
			for (int elementIndex = 0; elementIndex < eleNum; elementIndex++) {
				UiElement element = findByIndex(parentLocator, elementIndex);
				// An exact text match on the child itself is checked first, then any descendant
				// with that text. The first child in index order wins.
				if (value.equals(element.getText())) {
					return element;
				}

				if (element.find(new Locator().text(value)).exists())
					return element;
			}
		}
		// Also reached when the parent has no children (count 0).
		throw new ElementNotFoundException("for text= \"" + value + "\"");
	}

	/**
	* Locates the child element at the given index under the parent locator.
	* 
	* @category locator
	* @param parentLocator: parent locator description.
	* @param index: index to locate.
	* 
	* @return the element at the index
	*/	
	public UiElement findByIndex(Locator parentLocator, int index) throws ElementNotFoundException {
		ArgumentChecks.requireNonNull(parentLocator, index);
		// The index is not range-checked here. The locator is chained onto getLocator(), so the
		// lookup stays under this element.
		Locator locator = Locator.chain(getLocator(), Locator.childrenOf(parentLocator).atIndex(index));
		return new UiElement(locator);
	}

	/**
	* Finds a child element under the parent locator whose description contains the specified value,
	* or which contains an element matching that description.
	* 
	* @category locator
	* @param parentLocator: parent locator description.
	* @param value: description value to match when locating.
	* 
	* @return the matching element
	* @throws ElementNotFoundException if no element matches
	*/	
	public UiElement findByDescription(Locator parentLocator, String value) throws ElementNotFoundException {
		ArgumentChecks.requireNonNull(parentLocator, value);
		if (value != null) {
			int eleNum = countElements(parentLocator);
			for (int elementIndex = 0; elementIndex < eleNum; elementIndex++) {
				UiElement element = findByIndex(parentLocator, elementIndex);
				String eleDescriptionString = element.getDescription();
				// Description matching uses contains, unlike the exact equals used for text. For
				// example, "Play" matches "Play video". Children with a null description are
				// skipped.
				if (eleDescriptionString != null && eleDescriptionString.contains(value)) {
					return element;
				}

				if (element.find(new Locator().description(value)).exists())
					return element;
			}
		}
		throw new ElementNotFoundException("for description= \"" + value + "\"");
	}

	/**
	* Counts how many elements are there under the parent locator.
	* 
	* @category locator
	* @param parentLocator: parent locator description.
	* 
	* @return the number of elements under the parent locator
	*/	
	public int countElements(Locator parentLocator) {
		ArgumentChecks.requireNonNull(parentLocator);
		// Only children under this element's locator are counted.
		Locator locator = Locator.chain(getLocator(), Locator.childrenOf(parentLocator));
		return getDriver().count(locator);
	}
}
