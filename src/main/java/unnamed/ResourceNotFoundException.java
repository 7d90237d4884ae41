/*
 * Unchecked exception whose message lists the missing resource type, the endings searched for, and
 * the resources that were found instead.
 */
package unnamed;

import java.util.Arrays;

@SuppressWarnings("serial")
public class ResourceNotFoundException extends RuntimeException {

  public ResourceNotFoundException(String resourceType, String[] expectedEnding,
      String[] existingResources) {
    super("Could not find '" + resourceType + "'. Looked for: " + Arrays.toString(expectedEnding) +
        ", but only found: " + Arrays.toString(existingResources) + ".");
  }

}
