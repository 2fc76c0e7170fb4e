package org.branerix.containers;

import org.branerix.collections.BranerixIterator;

/**
 * A Branerix container implementing a vector counter.
 * Given a list of containers a CounterContainer generates values
 * by advancing the first sub-container for every value; each
 * following sub-container is only advanced when the one before it
 * has run out of values and started over.
 *
 * @role collection
 * @stereotype container
 */
public class CounterContainer extends ParallelContainer {

  /**
   * Create a new branerix iterator for use in generating values from this container.
   *
   * @return               newly created iterator instance
   */
  protected BranerixIterator createIterator() {
    // The container's sub-containers are read by the ParallelIterator initialization, so this
    // iterator needs no setup of its own here.
    return new CounterIterator();
  }
}
