package com.project.vivareal.pojos;

/**
 * Where a result page stands in a search: the page shown, how many listings the search found and how
 * many come on one page.
 */
public class Pagination {

  private final int page;
  private final int totalCount;
  private final int pageSize;

  public Pagination(int page, int totalCount, int pageSize) {
    this.page = page;
    this.totalCount = totalCount;
    this.pageSize = pageSize;
  }

  public int getPageResults() {
    return pageSize;
  }

  public int getCurrentPage() {
    return page;
  }

  public int getListingsCount() {
    return totalCount;
  }

  /**
   * Pages needed to show every listing, the last one possibly partial; null when the page size is not
   * positive.
   */
  public Integer getPagesCount() {
    // Guards the division below against zero and keeps negative sizes out.
    if (pageSize <= 0) {
      return null;
    }
    // Ceiling division in ints: 45 listings at 20 per page give (45 + 19) / 20 = 3 pages; 0
    // listings give 0.
    return (totalCount + pageSize - 1) / pageSize;
  }
}
