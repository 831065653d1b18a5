/*
 * Copies native library folders for a packaging step. main passes a libs path, a source path and a
 * target path to copyLibrary, which decides which ABI subfolders of the source to copy. folderCopy
 * walks each chosen folder recursively and copies every file through fileCopy using NIO channels.
 * Existing target files are overwritten.
 */
package com.syverio.pkgtool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CopyResourceFolder {

	/**
	 * 根据源目标路径，文件名拷贝文件。用nio包下的类
	 * 
	 * @param fromFile
	 * @param toFile
	 * @throws java.io.IOException
	 */
	@SuppressWarnings({ "resource", "null" })
	public static void fileCopy(String fromFile, String toFile)
			throws IOException {
		// Parent folders are created only when the target file does not exist yet; an existing
		// target is truncated by FileOutputStream.
		File toFileFile = new File(toFile);
		File toFileParent = toFileFile.getParentFile();
		if (!toFileFile.exists()) {
			if (!toFileParent.exists()) {
				toFileParent.mkdirs();
			}
		}

		XGLog.debug("copy from " + fromFile + " to " + toFile);
		FileInputStream ins = null;
		FileOutputStream out = null;
		FileChannel fc = null, opfc = null;
		try {
			ins = new FileInputStream(fromFile);
			out = new FileOutputStream(toFileFile);
			fc = ins.getChannel();
			opfc = out.getChannel();
			fc.transferTo(0, fc.size(), opfc);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (ins != null)
					ins.close();
				if (fc != null)
					fc.close();
				if (out != null)
					out.close();
				if (opfc != null)
					opfc.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}

	/**
	 * mkdir creates one level only, so the target's parent must already exist. A missing source
	 * makes listFiles return null, and the method returns silently. Subfolders recurse with the
	 * same name under both roots.
	 */
	public static void folderCopy(String fromFile, String toFile)
			throws IOException {
		File toFolder = new File(toFile);
		toFolder.mkdir();
		File[] currentFiles;
		File root = new File(fromFile);
		currentFiles = root.listFiles();
		if (currentFiles == null) {
			return;
		}
		for (File currentFile : currentFiles) {
			if (currentFile.isFile()) {
				CopyResourceFolder.fileCopy(currentFile.getAbsolutePath(),
						new File(toFile).getAbsolutePath() + File.separator
								+ currentFile.getName());
			} else {
				CopyResourceFolder.folderCopy(fromFile + File.separator
						+ currentFile.getName(), toFile + File.separator
						+ currentFile.getName());
			}
		}
	}

	/**
	 * Expects three arguments: libs path, source path, target path; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws IOException {
		String libPath = args[0];
		String srcPath = args[1];
		String targetPath = args[2];
		XGLog.debug("拷贝so文件");
		new CopyResourceFolder().copyLibrary(libPath, srcPath, targetPath);
	}

	/**
	 * The libs folder is created if missing. If it has no subfolders, only the first existing one
	 * of armeabi, armeabi-v7a, x86 and mips is copied. Otherwise every source subfolder whose name
	 * matches a libs subfolder is copied. Nothing happens when the source has no subfolders.
	 */
	public void copyLibrary(String libPath, String srcPath, String targetPath) throws IOException {
		File localLibsNetFloder = new File(libPath);
		if (!localLibsNetFloder.exists()) {
			localLibsNetFloder.mkdirs();
		}
		// 获取项目libs目录,目的为了比较所需要拷贝的几个架构的so文件夹存不存在
		String[] libsArray = localLibsNetFloder.list(new MyFilter());
		
		// 源目录下所有架构的文件夹
		String[] overwriteArray = new File(srcPath).list(new MyFilter());
		if (overwriteArray == null || overwriteArray.length == 0) {
			return;
		}
		if (libsArray == null || libsArray.length == 0) {
			// 依次查找 armeabi, armeabi-v7a, x86, mips, 只拷贝找到的第一个
			String copyDirSource = srcPath + File.separator + "armeabi";
			String target = targetPath + File.separator + "armeabi";
			// 如果存在这个架构的so文件
			if ((new File(copyDirSource)).exists()) {
				CopyResourceFolder.folderCopy(copyDirSource, target);
				return;
			} else {
				String overwriteArmeabi = srcPath
						+ File.separator + "armeabi-v7a";
				copyDirSource = srcPath + File.separator
						+ "armeabi-v7a";
				target = targetPath + File.separator
						+ "armeabi-v7a";
				if ((new File(overwriteArmeabi)).exists()) {
					CopyResourceFolder.folderCopy(copyDirSource,
							target);
					return;
				} else {
					copyDirSource = srcPath + File.separator
							+ "x86";
					target = targetPath + File.separator
							+ "x86";
					if ((new File(copyDirSource)).exists()) {
						CopyResourceFolder.folderCopy(copyDirSource,
								target);
						return;
					}

					overwriteArmeabi = srcPath + File.separator
							+ "mips";
					copyDirSource = srcPath + File.separator
							+ "mips";
					target = targetPath + File.separator
							+ "mips";
					if ((new File(copyDirSource)).exists()) {
						CopyResourceFolder.folderCopy(copyDirSource,
								target);
					}
					return;
				}
			}
		}

		// 循环对比项目libs目录下的几个文件夹是否与源目录下的架构相同
		// armeabi armeabi-v7a mips x86
		// 如果相同则拷贝到目标目录
		for (String overwriteNetName : overwriteArray) {
			// Exact name match, e.g. libs {armeabi, x86} and source {x86, mips} copy only x86.
			for (String libNetName : libsArray) {
				if (libNetName.equals(overwriteNetName)) {
					String copyDirSource = srcPath + File.separator
							+ overwriteNetName;
					String target = targetPath + File.separator
							+ overwriteNetName;
					CopyResourceFolder.folderCopy(copyDirSource, target);
				}
			}
		}
	}

	/*
	 * accepts only the sub-directories of the specified directory
	 */
	class MyFilter implements FilenameFilter {
		/**
		 * Accepts only directories, so plain files in the scanned folder are ignored.
		 */
		@Override
		public boolean accept(File dir, String name) {
			return (new File(dir.getAbsolutePath() + File.separator + name))
					.isDirectory();
		}
	}
}
